// Stand-in for ExoPlayer 2's TrackSelectionOverrides as R8 renamed it; a_2 is TrackSelectionOverride
// (b(i): Bundle key): a track group and the indices of its tracks to select.
package t6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class k_2 {
    private k_2() {
    }

    public static final class a_2 implements com.google.android.exoplayer2.g_2 {
        public final z5.r0_2 trackGroup;
        public final List<Integer> trackIndices;

        /** Selects every track of the group. */
        public a_2(z5.r0_2 trackGroup) {
            this.trackGroup = trackGroup;
            List<Integer> all = new ArrayList<>();
            for (int i = 0; i < trackGroup.length; i++) all.add(i);
            this.trackIndices = Collections.unmodifiableList(all);
        }

        /** @throws IndexOutOfBoundsException when an index is not a track of the group */
        public a_2(z5.r0_2 trackGroup, List<Integer> trackIndices) {
            for (int index : trackIndices) {
                if (index < 0 || index >= trackGroup.length) throw new IndexOutOfBoundsException();
            }
            this.trackGroup = trackGroup;
            this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
        }

        public static String b(int field) {
            return Integer.toString(field, 36);
        }
    }
}
