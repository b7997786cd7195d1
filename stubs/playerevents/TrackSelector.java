// Stand-in for an ExoPlayer 2 player-event receiver under a renamed package: the events the app's
// dispatcher hands to it. Listener is the type of the player's registered listeners.
package playerevents;

public interface TrackSelector {
    void onAudioAttributes();

    void onVideoSize();

    void onCues();

    void clearPending();

    void notifyUpdate();

    void onCompletion();

    void onLoadingChanged();

    void onRenderedFrame();

    void refreshTracks();

    interface Listener {
    }
}
