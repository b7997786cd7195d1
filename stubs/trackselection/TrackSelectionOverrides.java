// Stand-in for ExoPlayer 2's TrackSelectionOverrides under a renamed package: the override of each
// track group. TrackSelectionOverride's Creator rebuilds the group from the Bundle under key "0" and
// the track indices under key "1".
package trackselection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.Bundleable;

import source.TrackGroup;

public final class TrackSelectionOverrides implements Bundleable {
    public final Map<TrackGroup, TrackSelectionOverride> overrides;

    public TrackSelectionOverrides(Map<TrackGroup, TrackSelectionOverride> overrides) {
        this.overrides = overrides;
    }

    public static final class TrackSelectionOverride implements Bundleable {
        public static final Bundleable.Creator<TrackSelectionOverride> CREATOR = bundle -> {
            Bundle group = bundle.getBundle(Integer.toString(0, 36));
            if (group == null) throw new NullPointerException("No track group in the bundle");
            int[] indices = bundle.getIntArray(Integer.toString(1, 36));
            List<Integer> trackIndices = new ArrayList<>();
            // A missing index array gives an empty list here, whereas ExoPlayer throws.
            if (indices != null) for (int index : indices) trackIndices.add(index);
            return new TrackSelectionOverride(new TrackGroup(group), trackIndices);
        };

        public final TrackGroup trackGroup;
        public final List<Integer> trackIndices;

        public TrackSelectionOverride(TrackGroup trackGroup, List<Integer> trackIndices) {
            this.trackGroup = trackGroup;
            // The indices go unchecked here; ExoPlayer throws IndexOutOfBoundsException for one
            // outside the group.
            this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
        }
    }
}
