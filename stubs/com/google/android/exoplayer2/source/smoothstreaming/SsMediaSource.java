// Stand-in for ExoPlayer 2's SsMediaSource (SmoothStreaming): the app's runnable calls its b().
package com.google.android.exoplayer2.source.smoothstreaming;

public abstract class SsMediaSource {
    public abstract void b();
}
