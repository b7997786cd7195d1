// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics as R8 renamed it (f: parameter check,
// e: expression check, m: lateinit failure); hands on to checks.Checks.
package x;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void f(Object value, String name) {
        checks.Checks.checkNotNullParameter(value, name);
    }

    public static void e(Object value, String expression) {
        checks.Checks.checkNotNullExpressionValue(value, expression);
    }

    public static void m(String propertyName) {
        checks.Checks.throwUninitializedPropertyAccessException(propertyName);
    }
}
