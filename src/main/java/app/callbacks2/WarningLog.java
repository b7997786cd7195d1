/*
 * Logs a warning under tag, made of the message followed by the decimal value; capacity only
 * presizes the builder and does not limit the length.
 */
package app.callbacks2;

import android.util.Log;

public final class WarningLog {
    public static void logWarning(int capacity, String message, int value, String tag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(message);
        sb.append(value);
        Log.w(tag, sb.toString());
    }
}
