// Stands in for the analytics SDK's log formatter (renamed): formatValue renders log arguments.
package analytics;

public class AnalyticsLogger {
    public static String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Long && Math.abs((Long) value) < 100) {
            return String.valueOf(value);
        }
        if (value instanceof Throwable) {
            Throwable t = (Throwable) value;
            return t.getClass().getSimpleName() + ": " + t.getMessage();
        }
        return String.valueOf(value);
    }
}
