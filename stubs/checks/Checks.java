// Stand-in for Kotlin's null-check intrinsics (kotlin.jvm.internal.Intrinsics) under a renamed package.
// The other renamed copies (runtime, intrinsics, common, util) hand on to this class.
package checks;

import java.util.Arrays;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    /** Classes whose frames are left out of messages and stack traces. */
    private static final List<String> OWN = Arrays.asList("checks.Checks", "runtime.Checks",
            "intrinsics.Checks", "common.Checks", "util.Checks");

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw sanitize(new NullPointerException());
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw sanitize(new NullPointerException(message));
    }

    /** A null parameter: the message names the calling method, as Kotlin's does. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            StackTraceElement caller = callerFrame();
            String method = caller == null ? "?" : caller.getClassName() + "." + caller.getMethodName();
            throw sanitize(new NullPointerException(
                    "Parameter specified as non-null is null: method " + method + ", parameter " + name));
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /**
     * Kotlin's checkParameterIsNotNull throws IllegalArgumentException. Here it forwards to
     * checkNotNullParameter and throws NullPointerException instead.
     */
    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void requireParam(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /** A null value of a Java call that Kotlin code took as non-null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) throw sanitize(new NullPointerException(expression + " must not be null"));
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Kotlin's checkExpressionValueIsNotNull throws IllegalStateException. Here it forwards to
     * checkNotNullExpressionValue and throws NullPointerException instead.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw sanitize(new UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized"));
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    private static StackTraceElement callerFrame() {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (!frame.getClassName().equals(Thread.class.getName()) && !OWN.contains(frame.getClassName())) {
                return frame;
            }
        }
        return null;
    }

    /** Drops the frames of the check classes from the top of the trace. */
    private static <T extends Throwable> T sanitize(T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int start = 0;
        while (start < trace.length && OWN.contains(trace[start].getClassName())) start++;
        throwable.setStackTrace(Arrays.copyOfRange(trace, start, trace.length));
        return throwable;
    }
}
