// Stand-in for an ExoPlayer 2 event payload as R8 renamed it; the app only passes it along.
package com.google.android.exoplayer2;

public final class y_2 {
}
