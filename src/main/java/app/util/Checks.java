package app.util;

/** Kotlin's checkNotNull as ViewVisibility calls it; hands on to checks.Checks. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value, String message) {
        checks.Checks.checkNotNull(value, message);
    }
}
