// Stand-in for ExoPlayer 2's Format; the app only passes it along with analytics events.
package com.google.android.exoplayer2;

public final class Format {
}
