// Stands in for Firebase Analytics' measurement core (obfuscated): records events, user properties and
// the user id; a is its executor (runs tasks at once), d sets a user property.
package b8;

import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class q_2 {
    public final Executor a = Runnable::run;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    private String userId;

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

    public void d(String origin, String name, Object value, boolean fromApp) {
        setUserProperty(name, value == null ? null : String.valueOf(value));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized String getUserId() {
        return userId;
    }
}
