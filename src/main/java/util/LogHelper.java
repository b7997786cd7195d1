package util;

import android.util.Log;

/** Error logging as SystemUtils calls it; hands on to android.util.Log. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
