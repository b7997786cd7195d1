// Stands in for ExoPlayer's AnalyticsListener (renamed): t is the one callback the app invokes;
// EventTime describes when an event happened.
package analytics;

public interface AnalyticsListener {
    void t();

    /** Time and position of a playback event. */
    final class EventTime {
        public final long realtimeMs;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }
}
