// Stand-in for an ExoPlayer 2 player component as R8 renamed it: the app's runnable calls its f().
package com.google.android.exoplayer2;

public interface g0_2 {
    void f();
}
