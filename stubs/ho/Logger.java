// Stands in for Timber under a renamed name (ho.Logger): e logs an error with its message.
package ho;

public final class Logger {
    private Logger() {
    }

    public static void e(Throwable error, String message, Object... args) {
        timber.log.Timber.e(error, message, args);
    }
}
