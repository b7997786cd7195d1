package app.packageinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.wrappers.InstantApps;

import java.lang.reflect.Method;

public final class PackageUtils {
    /**
     * @param context Context to check
     * @return App install time, could be 0 if error
     */
    public static long getFirstInstallTime(Context context) {
        try {
            // firstInstallTime is in epoch milliseconds. Any failure falls through to 0.
            return context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Throwable ignore) {
        }

        return 0;
    }

    /**
     * Get current process name
     *
     * @param context Android context
     * @return process name
     */
    public static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            // Falls back to the package name when the manager is missing, when nothing matches, or
            // when any call throws, including a null process list.
            ActivityManager mActivityManager = (ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return context.getPackageName();
            }

            for (ActivityManager.RunningAppProcessInfo appProcess :
                    mActivityManager.getRunningAppProcesses()) {
                if (appProcess != null && appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

            // Integer.MAX_VALUE asks for all running services. They are checked only after the app
            // process list has no match.
            for (ActivityManager.RunningServiceInfo serviceInfo :
                    mActivityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceInfo != null && serviceInfo.pid == pid) {
                    return serviceInfo.process;
                }
            }
        } catch (Throwable ignore) {
        }

        return context.getPackageName();
    }

    /**
     * @param context Context
     * @return true if current process is an instant app, false otherwise. This function return
     * false if it could not determine whether current process is an instant app.
     */
    public static boolean isInstantApp2(Context context) {
        // From API 26 the platform answers directly. Older releases try the Play services
        // InstantApps class reflectively and return false when it is absent or the result is not a
        // Boolean.
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().isInstantApp();
        }
        try {
            Method getInstantApp = InstantApps.class.getMethod("isInstantApp", Context.class);
            Object value = getInstantApp.invoke(null, context);
            if (value instanceof Boolean) {
                return (boolean) value;
            }
        } catch (Throwable e) {
            // No instant app check
        }
        return false;
    }

    /**
     * checks if app has permission
     *
     * @param context    Context
     * @param permission to check
     * @return true if granted
     */
    public static boolean hasPermission(Context context, String permission) {
        // The grant is looked up for this app's own package name.
        return context.getPackageManager()
                .checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }
}
