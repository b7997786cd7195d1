// Stands in for Firebase Analytics: records the logged events and the user properties.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    /** The measurement core behind the instance (obfuscated name). */
    public final class Core {
        /** Sets a user property on behalf of an origin (obfuscated setUserProperty). */
        public void d(String origin, String name, Object value, boolean fromApp) {
            setUserProperty(name, value == null ? null : String.valueOf(value));
        }
    }

    private static FirebaseAnalytics instance;

    public final Core a = new Core();
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params == null ? null : new Bundle(params)));
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
