package app.errors;

/** Throwable helpers as CommonUtils calls them; hands on to errors.ThrowableUtils. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        errors.ThrowableUtils.addSuppressed(target, suppressed);
    }
}
