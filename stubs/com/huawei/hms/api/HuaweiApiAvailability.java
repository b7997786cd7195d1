// Stands in for Huawei HMS Core's availability check: SERVICE_MISSING unless a test sets another status.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();
    private static volatile int status = ConnectionResult.SERVICE_MISSING;

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Test hook: the status every check answers from now on. */
    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return status;
    }
}
