// Stands in for CleverTap's static Logger (renamed): writes to logcat.
package sdk;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String message) {
        Log.d("CleverTap", message);
    }
}
