// Stand-in for ExoPlayer 2's AdPlaybackState under a renamed package: the ad groups of a piece of
// content, each with its ads' state, URI and duration.
package ads;

import android.net.Uri;

import com.google.android.exoplayer2.Bundleable;

public final class AdPlaybackState implements Bundleable {
    public final Object adsId;
    public final AdGroup[] adGroups;
    public final long adResumePositionUs;
    public final long contentDurationUs;
    public final int removedAdGroupCount;

    public AdPlaybackState(Object adsId, AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs,
            int removedAdGroupCount) {
        this.adsId = adsId;
        this.adGroups = adGroups;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdGroupCount = removedAdGroupCount;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }

    /** One ad group: when it plays, how many ads it has (-1 unknown), and each ad's state, URI and duration. */
    public static final class AdGroup implements Bundleable {
        public static final Bundleable.Creator<AdGroup> CREATOR = bundle -> {
            java.util.ArrayList<Uri> uris = bundle.getParcelableArrayList(keyForField(2));
            int[] states = bundle.getIntArray(keyForField(3));
            long[] durationsUs = bundle.getLongArray(keyForField(4));
            return new AdGroup(bundle.getLong(keyForField(0)), bundle.getInt(keyForField(1), -1),
                    states == null ? new int[0] : states,
                    uris == null ? new Uri[0] : uris.toArray(new Uri[0]),
                    durationsUs == null ? new long[0] : durationsUs,
                    bundle.getLong(keyForField(5)), bundle.getBoolean(keyForField(6)));
        };

        public final long timeUs;
        public final int count;
        public final int[] states;
        public final Uri[] uris;
        public final long[] durationsUs;
        public final long contentResumeOffsetUs;
        public final boolean isServerSideInserted;

        public AdGroup(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs,
                long contentResumeOffsetUs, boolean isServerSideInserted) {
            if (states.length != uris.length) throw new IllegalArgumentException("states and uris differ in length");
            this.timeUs = timeUs;
            this.count = count;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
            this.contentResumeOffsetUs = contentResumeOffsetUs;
            this.isServerSideInserted = isServerSideInserted;
        }

        public static String keyForField(int field) {
            return Integer.toString(field, 36);
        }
    }
}
