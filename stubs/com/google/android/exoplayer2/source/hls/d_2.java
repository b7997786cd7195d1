// Stand-in for an ExoPlayer 2 HLS playlist listener as R8 renamed it: the app's runnable calls its p().
package com.google.android.exoplayer2.source.hls;

public abstract class d_2 implements f_2.b_2 {
    public abstract void p();
}
