// Stand-in for Kotlin's null-check intrinsics (kotlin.jvm.internal.Intrinsics) under a renamed package;
// hands on to checks.Checks.
package intrinsics;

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

    public static void checkParameter(Object value, String name) {
        checks.Checks.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checks.Checks.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checks.Checks.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        checks.Checks.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        checks.Checks.throwUninitializedPropertyAccessException(propertyName);
    }
}
