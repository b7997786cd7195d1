// Stand-in for an ExoPlayer 2 container extractor as R8 renamed it; the app only creates it.
package o5;

public final class a_2 implements d5.i_2 {
}
