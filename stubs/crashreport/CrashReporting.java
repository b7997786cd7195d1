// Stands in for Firebase Crashlytics' entry point (renamed): one core for the running application.
package crashreport;

import android.app.ActivityThread;
import reporting.ReportingCore;

public final class CrashReporting {
    private static CrashReporting instance;

    public final ReportingCore core;

    private CrashReporting(ReportingCore core) {
        this.core = core;
    }

    public static synchronized CrashReporting getInstance() {
        if (instance == null) {
            instance = new CrashReporting(new ReportingCore(ActivityThread.currentApplication()));
        }
        return instance;
    }
}
