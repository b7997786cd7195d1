// Stands in for Firebase Crashlytics (renamed package): hands on to the shared crash-reporting core.
package crashlytics;

import crashreport.CrashReporting;
import reporting.ReportingCore;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final ReportingCore core = CrashReporting.getInstance().core;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        core.recordException(throwable);
    }
}
