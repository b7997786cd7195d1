// Stand-in for ExoPlayer 2's TrackSelectionArray under a renamed package; the app only passes it along.
package media;

public final class MediaTrack {
}
