package app.common;

import android.util.Log;

/**
 * Log lines of the crypto and IO helpers.
 */
public final class CryptoLogger {

    private CryptoLogger() {
    }

    /** An informational line. */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** A failure line. */
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
