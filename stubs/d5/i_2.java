// Stand-in for ExoPlayer 2's Extractor as R8 renamed it; the app only creates extractors.
package d5;

public interface i_2 {
}
