// Stands in for an SDK credential cache (renamed): a named in-memory cache of strings.
package system;

import java.util.HashMap;
import java.util.Map;

public class SystemCache {
    private static final Map<String, Map<String, String>> CACHES = new HashMap<>();
    public final String name;

    public SystemCache(String name) {
        this.name = name;
    }

    public void remove(String key) {
        synchronized (CACHES) {
            Map<String, String> cache = CACHES.get(name);
            if (cache != null) {
                cache.remove(key);
            }
        }
    }
}
