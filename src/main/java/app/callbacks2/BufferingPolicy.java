/*
 * Declares a buffering policy contract: lifecycle notifications, a track-selection callback,
 * back-buffer settings, yes-or-no decisions on starting playback and continuing loading, and
 * access to an allocator.
 */
package app.callbacks2;

public interface BufferingPolicy {

    void onPrepared();
    void onStopped();
    void onReleased();
    void onTracksSelected(com.google.android.exoplayer2.d0_2[] rns, z5.s0_2 groups, t6.f_2[] assesses);

    long getBackBufferDurationUs();
    boolean shouldRetainBackBuffer();

    boolean shouldStartPlayback(
            long bufferedDurationUs,
            float playbackSpeed,
            boolean rebuffering,
            long targetLiveOffsetUs);
    boolean shouldContinueLoading(
            long playbackPositionUs,
            long bufferedDurationUs,
            float playbackSpeed);

    v6.b_2 getAllocator();
}
