/*
 * Reports whether airplane mode is on by reading the global setting through the shared application
 * context; a missing setting counts as off.
 */
package app.system;

import android.annotation.TargetApi;
import android.os.Build;
import android.provider.Settings;

public class AirplaneModeUtils {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAirplaneModeOn() {
        return Settings.Global.getInt(
                SystemUtils.getContext().getApplicationContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
