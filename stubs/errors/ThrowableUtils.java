// Stand-in for Kotlin's ExceptionsKt.addSuppressed under a renamed package; hands on to the standard library.
package errors;

import kotlin.ExceptionsKt;

public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        ExceptionsKt.addSuppressed(target, exception);
    }
}
