// Stands in for Firebase Crashlytics (obfuscated): a is getInstance, field a the core, b recordException.
package ca;

import crashreport.CrashReporting;
import reporting.ReportingCore;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public final ReportingCore a = CrashReporting.getInstance().core;

    public static b_2 a() {
        return INSTANCE;
    }

    public void b(Throwable throwable) {
        a.recordException(throwable);
    }
}
