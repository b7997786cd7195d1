// Stand-in for Kotlin's intrinsics (kotlin.jvm.internal.Intrinsics) under a renamed package.
package util;

import java.util.Arrays;

public final class Checks {
    private Checks() {
    }

    public static void checkNotNullValue(Object value, String expression) {
        checks.Checks.checkNotNullExpressionValue(value, expression);
    }

    /** Drops the frames up to and including the last one of the named class, as Kotlin does. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (classNameToDrop.equals(trace[i].getClassName())) last = i;
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
