// Stand-in for ExoPlayer 2's DefaultTsPayloadReaderFactory under a renamed package; the app only
// creates it for a TsExtractor.
package ts;

public final class DefaultTsPayloadReaderFactory {
    public final int flags;

    public DefaultTsPayloadReaderFactory(int flags) {
        this.flags = flags;
    }
}
