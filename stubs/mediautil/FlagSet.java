// Stand-in for ExoPlayer 2's FlagSet under a renamed package; the app only receives it.
package mediautil;

public final class FlagSet {
}
