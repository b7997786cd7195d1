// Stands in for a Kochava-style static diagnostics logger (renamed): writes to logcat.
package diagnostics;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(Throwable error, String message) {
        Log.e("Diagnostics", message, error);
    }
}
