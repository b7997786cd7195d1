// Stand-in for ExoPlayer 2's Player: only the listener and position types the app's callbacks use.
package com.google.android.exoplayer2;

public interface Player {
    /** Player events; every callback does nothing unless overridden (R: a one-int event). */
    interface EventListener {
        default void onPositionDiscontinuity(int reason) {
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        default void R(int value) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    /** A playback position, as passed to position discontinuity events. */
    final class PositionInfo {
    }
}
