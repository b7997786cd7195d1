package app.common;

import android.util.Log;

/**
 * The transport backend's log lines under their shrunk names: d = debug with one format argument,
 * l = info, f = error with its cause.
 */
public final class q_2 {
    private q_2() {
    }

    public static void d(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void l(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
