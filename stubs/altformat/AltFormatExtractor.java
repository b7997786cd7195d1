// Stand-in for an ExoPlayer 2 container extractor under a renamed package; the app only creates it.
package altformat;

import extractor.Extractor;

public final class AltFormatExtractor implements Extractor {
    public final int flags;

    public AltFormatExtractor(int flags) {
        this.flags = flags;
    }
}
