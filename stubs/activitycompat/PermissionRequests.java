// Stands in for AndroidX ActivityCompat.requestPermissions (renamed); hands on to the real one.
package activitycompat;

import android.app.Activity;

public final class PermissionRequests {
    private PermissionRequests() {
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
