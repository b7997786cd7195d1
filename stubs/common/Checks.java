// Stand-in for Kotlin's null-check intrinsics (kotlin.jvm.internal.Intrinsics) under a renamed package;
// hands on to checks.Checks.
package common;

public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return checks.Checks.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        checks.Checks.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        checks.Checks.checkNotNullParameter(value, name);
    }
}
