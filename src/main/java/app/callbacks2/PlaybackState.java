package app.callbacks2;

/** The player's current tracks, as its listeners are told of them. */
public final class PlaybackState {
    public final z5.s0_2 trackGroups;

    public PlaybackState(z5.s0_2 trackGroups) {
        this.trackGroups = trackGroups;
    }
}
