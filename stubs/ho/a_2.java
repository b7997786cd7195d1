// Stands in for Timber (R8-renamed ho.a_2): a = d(message, args), b = e(error), e = e(error, message, args).
package ho;

import timber.log.Timber;

public final class a_2 {
    private a_2() {
    }

    public static void a(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void b(Throwable error) {
        Timber.e(error);
    }

    public static void e(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }
}
