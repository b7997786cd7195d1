// Stands in for CleverTap's ActivityLifecycleCallback.register (renamed): keeps the current
// activity for clevertap.ActivityTracker.
package sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import clevertap.ActivityTracker;

public final class LifecycleRegistrar {
    private static boolean registered;

    private LifecycleRegistrar() {
    }

    /**
     * accountId is ignored here and the callbacks only track the current activity, whereas
     * CleverTap's register also passes created, resumed and paused activities on to CleverTapAPI.
     */
    public static synchronized void register(Application application, String accountId) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                ActivityTracker.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ActivityTracker.getCurrentActivity() == activity) {
                    ActivityTracker.setCurrentActivity(null);
                }
            }
        });
    }
}
