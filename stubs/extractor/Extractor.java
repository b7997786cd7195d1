// Stand-in for ExoPlayer 2's Extractor under a renamed package; the app only creates extractors.
package extractor;

public interface Extractor {
}
