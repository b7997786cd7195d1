package app.packageinfo;

/**
 * Converts between decimal seconds, as the attribution server writes them, and milliseconds.
 */
public final class DurationUtils {

    private DurationUtils() {
    }

    /** Decimal seconds to whole milliseconds, rounded: 1.5 gives 1500. */
    public static long toMillis(double seconds) {
        return Math.round(seconds * 1000.0);
    }

    /** Milliseconds to decimal seconds: 1500 gives 1.5. */
    public static double toSeconds(long millis) {
        return millis / 1000.0;
    }
}
