package app.checks;

/** Kotlin's null checks as the profile screens call them; hands on to checks.Checks. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        checks.Checks.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checks.Checks.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        checks.Checks.throwUninitializedPropertyAccessException(propertyName);
    }
}
