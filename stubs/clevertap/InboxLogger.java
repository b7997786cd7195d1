// Stands in for CleverTap's static inbox logger (renamed): writes to logcat.
package clevertap;

import android.util.Log;

public final class InboxLogger {
    private InboxLogger() {
    }

    public static void log(String message) {
        Log.d("CleverTap", message);
    }

    public static void logError(String message, Throwable error) {
        Log.e("CleverTap", message, error);
    }
}
