// Stand-in for ExoPlayer 2's DashSegmentIndex under a renamed package: where each segment of a DASH
// representation lies in time and which URI serves it.
package dash;

import manifest.SegmentUri;

public interface SegmentIndex {
    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    SegmentUri getSegmentUrl(long segmentNum);

    long getFirstSegmentNum();

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();
}
