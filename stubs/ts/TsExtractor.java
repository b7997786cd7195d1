// Stand-in for ExoPlayer 2's TsExtractor (MPEG-TS) under a renamed package; the app only creates it.
package ts;

import extractor.Extractor;
import mediautil.TimestampAdjuster;

public final class TsExtractor implements Extractor {
    public final int mode;
    public final TimestampAdjuster timestampAdjuster;
    public final DefaultTsPayloadReaderFactory payloadReaderFactory;
    public final int timestampSearchBytes;

    public TsExtractor(int mode, TimestampAdjuster timestampAdjuster, DefaultTsPayloadReaderFactory payloadReaderFactory,
            int timestampSearchBytes) {
        this.mode = mode;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
        this.timestampSearchBytes = timestampSearchBytes;
    }
}
