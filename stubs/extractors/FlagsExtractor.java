// Stand-in for an ExoPlayer 2 container extractor under a renamed package; the app only creates it.
package extractors;

import extractor.Extractor;

public final class FlagsExtractor implements Extractor {
    public final int flags;

    public FlagsExtractor(int flags) {
        this.flags = flags;
    }
}
