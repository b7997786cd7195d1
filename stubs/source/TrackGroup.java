// Stand-in for ExoPlayer 2's TrackGroup under a renamed package. The app reads none of its fields, so
// it keeps the values of the Bundle it was rebuilt from.
package source;

import android.os.Bundle;

public final class TrackGroup {
    public final Bundle values;

    public TrackGroup(Bundle values) {
        this.values = new Bundle(values);
    }
}
