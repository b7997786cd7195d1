package app.clevertap;

import android.util.Log;

/** CleverTap's verbose logging; hands on to android.util.Log. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
