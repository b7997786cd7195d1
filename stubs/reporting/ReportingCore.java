// Stands in for Firebase Crashlytics' core (renamed): records custom keys and exceptions; d, setKey and
// setCustomKey are its names for setting a key.
package reporting;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportingCore {
    public final CollectionArbiter arbiter;
    public final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public ReportingCore(Application app) {
        arbiter = new CollectionArbiter(app);
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public void setKey(String key, String value) {
        keys.put(key, value);
    }

    public void d(String key, String value) {
        keys.put(key, value);
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }
}
