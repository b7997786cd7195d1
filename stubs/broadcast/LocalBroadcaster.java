// Stands in for AndroidX LocalBroadcastManager (renamed); getInstance hands out the real one.
package broadcast;

import android.content.Context;

public final class LocalBroadcaster {
    private LocalBroadcaster() {
    }

    public static androidx.localbroadcastmanager.content.LocalBroadcastManager getInstance(Context context) {
        return androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }
}
