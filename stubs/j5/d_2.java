// Stand-in for an ExoPlayer 2 container extractor as R8 renamed it; the app only creates it.
package j5;

public final class d_2 implements d5.i_2 {
    public final int flags;
    public final long forcedFirstSampleTimestampUs;

    public d_2(int flags, long forcedFirstSampleTimestampUs) {
        this.flags = flags;
        this.forcedFirstSampleTimestampUs = forcedFirstSampleTimestampUs;
    }
}
