// Stands in for CleverTap's current-activity tracking (renamed); fed by sdk.LifecycleRegistrar.
package clevertap;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityTracker {
    private static WeakReference<Activity> current;

    private ActivityTracker() {
    }

    public static synchronized Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    public static synchronized void setCurrentActivity(Activity activity) {
        current = activity == null ? null : new WeakReference<>(activity);
    }
}
