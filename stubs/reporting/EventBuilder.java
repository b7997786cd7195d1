// Stands in for Firebase Crashlytics (renamed): hands on to the shared crash-reporting core; its
// attributes are the core's custom keys.
package reporting;

import crashreport.CrashReporting;
import java.util.Map;

public class EventBuilder {
    private static final EventBuilder INSTANCE = new EventBuilder();

    public final ReportingCore core = CrashReporting.getInstance().core;
    public final Map<String, String> attributes = core.keys;

    protected EventBuilder() {
    }

    public static EventBuilder getInstance() {
        return INSTANCE;
    }

    public void record(Throwable throwable) {
        core.recordException(throwable);
    }

    public void report(Throwable throwable) {
        core.recordException(throwable);
    }
}
