// Stand-in for an ExoPlayer 2 UI view as R8 renamed it: the app's runnable calls its g(boolean).
package com.google.android.exoplayer2.ui;

public abstract class b_2 {
    public abstract void g(boolean value);
}
