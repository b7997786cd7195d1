// Stand-in for ExoPlayer 2's ExtractorsFactory under a renamed package.
package extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
