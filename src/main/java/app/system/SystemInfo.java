package app.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages, read through the context SystemUtils.init stored.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    /** The version code of packageName, or -1 when it is not installed. */
    public static long getAppVersion(String packageName) {
        try {
            PackageInfo info = SystemUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }
}
