// Stand-in for an ExoPlayer 2 playback listener under a renamed package; used only as a type.
package playback;

public interface PlaybackListener {
}
