// Stand-in for an ExoPlayer 2 player's listener registry under a renamed package: listeners by id.
package playerevents;

import android.util.SparseArray;

public final class PlayerController {
    public final SparseArray<TrackSelector.Listener> listeners = new SparseArray<>();
}
