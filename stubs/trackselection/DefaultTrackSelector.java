// Stand-in for ExoPlayer 2's DefaultTrackSelector under a renamed package; only its SelectionOverride
// is used: a group index, the tracks selected in it and the selection type.
package trackselection;

import java.util.Arrays;

import com.google.android.exoplayer2.Bundleable;

public final class DefaultTrackSelector {
    private DefaultTrackSelector() {
    }

    public static final class SelectionOverride implements Bundleable {
        public final int groupIndex;
        public final int[] tracks;
        public final int type;

        /** The tracks are copied and sorted. */
        public SelectionOverride(int groupIndex, int[] tracks, int type) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.type = type;
            Arrays.sort(this.tracks);
        }

        /** The Bundle key of a field: its number in base 36. */
        public static String keyForField(int field) {
            return Integer.toString(field, 36);
        }
    }
}
