// Stands in for Firebase Analytics: hands on to its measurement core, which records the events, user
// properties and user id (a and client are the core under its two names).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import measurement.MeasurementClient;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final MeasurementClient client = new MeasurementClient();
    public final b8.q_2 a = client;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        client.logEvent(name, params);
    }

    public void setUserProperty(String name, String value) {
        client.setUserProperty(name, value);
    }
}
