// Stands in for Firebase Crashlytics (renamed): hands on to the shared crash-reporting core.
package crashes;

import crashreport.CrashReporting;
import reporting.ReportingCore;

public final class EventBuilder {
    private static final EventBuilder INSTANCE = new EventBuilder();

    public final ReportingCore core = CrashReporting.getInstance().core;

    public static EventBuilder getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        core.recordException(throwable);
    }
}
