// Stands in for the OneSignal SDK facade (shrunk name "OneSignal"): records what the app sets
// (app id, context, tags, handlers) so a test can read it or invoke the opened handler.
package com.onesignal;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class k3_2 {
    /** Log level. */
    public static int g;
    /** Visual log level. */
    public static int f;
    /** Notification-opened handler set by the app. */
    public static v_2 o;
    /** Second handler slot set by the app. */
    public static w_2 n;
    /** Whether initialisation still waits for user privacy consent. */
    public static boolean p;

    public static Context context;
    public static String appId;
    public static boolean consentGiven;
    public static boolean locationShared;
    public static final Map<String, String> tags = new LinkedHashMap<>();

    private k3_2() {
    }

    /** initWithContext. */
    public static void C(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** setAppId. */
    public static void V(String id) {
        appId = id;
    }

    /** provideUserConsent. */
    public static void i() {
        consentGiven = true;
        p = false;
    }

    /** setLocationShared. */
    public static void Z(boolean shared) {
        locationShared = shared;
    }

    /** sendTag. */
    public static void T(String key, String value) {
        synchronized (tags) {
            tags.put(key, value);
        }
    }

    /** OSNotificationOpenedHandler: a is notificationOpened. */
    public interface v_2 {
        void a(l2_2 result);
    }

    /** Second OneSignal handler type; the app's handler only needs to be stored. */
    public interface w_2 {
    }
}
