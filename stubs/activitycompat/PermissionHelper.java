// Stands in for AndroidX ActivityCompat.requestPermissions (renamed); hands on to the real one.
package activitycompat;

import android.app.Activity;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
