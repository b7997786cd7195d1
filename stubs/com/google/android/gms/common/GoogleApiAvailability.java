// Stands in for Google Play services' availability check: SUCCESS unless a test sets another status.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile int status = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Test hook: the status every check answers from now on. */
    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return status;
    }
}
