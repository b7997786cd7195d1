// Stands in for OneSignal's OneSignalPrefs (shrunk name): a names the prefs file, f reads a string.
package com.onesignal;

import android.content.Context;

public final class x3_2 {
    public static final String a = "OneSignal";

    private x3_2() {
    }

    public static String f(String prefs, String key, String defaultValue) {
        Context context = k3_2.context;
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
