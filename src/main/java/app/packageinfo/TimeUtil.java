package app.packageinfo;

/** Time unit conversions for log messages. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** 1500 ms gives 1.5. */
    public static double millisToSeconds(long millis) {
        return millis / 1000.0;
    }
}
