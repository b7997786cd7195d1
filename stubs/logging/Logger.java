// Stands in for the app's renamed Timber facade (logging.Logger), handing on to timber.log.Timber:
// log and debug write at debug level, e and error at error level.
package logging;

import timber.log.Timber;

public final class Logger {
    private Logger() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void e(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }

    public static void error(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable error) {
        Timber.e(error);
    }
}
