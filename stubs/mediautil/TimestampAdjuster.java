// Stand-in for ExoPlayer 2's TimestampAdjuster under a renamed package; the app only creates it.
package mediautil;

public final class TimestampAdjuster {
    public final long firstSampleTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
