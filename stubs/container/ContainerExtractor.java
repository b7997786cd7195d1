// Stand-in for an ExoPlayer 2 container extractor under a renamed package; the app only creates it.
package container;

import extractor.Extractor;

public final class ContainerExtractor implements Extractor {
    public final int flags;

    public ContainerExtractor(int flags) {
        this.flags = flags;
    }
}
