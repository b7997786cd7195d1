// Stands in for Google Play services' GooglePlayServicesUtilLight (obfuscated): without Play services
// installed there is no remote context.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class b_2 {
    private b_2() {
    }

    public static Context getRemoteContext(Context context) {
        try {
            return context.createPackageContext("com.google.android.gms", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
