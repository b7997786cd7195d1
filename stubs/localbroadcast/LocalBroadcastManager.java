// Stands in for AndroidX LocalBroadcastManager (renamed); getInstance hands out the real one.
package localbroadcast;

import android.content.Context;

public final class LocalBroadcastManager {
    private LocalBroadcastManager() {
    }

    public static androidx.localbroadcastmanager.content.LocalBroadcastManager getInstance(Context context) {
        return androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }
}
