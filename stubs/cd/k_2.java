// Stand-in for ExoPlayer's BundleUtil as R8 renamed it (g: getBinder).
package cd;

import android.os.Bundle;
import android.os.IBinder;

public final class k_2 {
    private k_2() {
    }

    /** The binder stored under key, or null. */
    public static IBinder g(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
