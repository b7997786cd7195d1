// Stand-in for an ExoPlayer 2 renderer event under a renamed package; the app only passes it along.
package renderer;

public final class RendererEvent {
}
