// Stands in for the analytics SDK's local store (renamed): errorLog keeps recent error entries.
package analytics;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
    public volatile boolean initialized = true;
    public final ErrorLog errorLog = new ErrorLog();

    public boolean isInitialized() {
        return initialized;
    }

    /** Stored error log entries, newest last, at most 100. */
    public static final class ErrorLog {
        public final List<String> entries = new ArrayList<>();

        public synchronized void put(String entry) {
            entries.add(entry);
            if (entries.size() > 100) {
                entries.remove(0);
            }
        }
    }
}
