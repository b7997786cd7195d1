// Stands in for Timber under a renamed name (log.Logger): e logs an error with its message.
package log;

public final class Logger {
    private Logger() {
    }

    public static void e(Throwable error, String message, Object... args) {
        timber.log.Timber.e(error, message, args);
    }
}
