// Stands in for HMS AGConnect's services config (renamed): string values by path.
package options;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public final Map<String, String> values = new HashMap<>();

    public String getString(String path, String defaultValue) {
        String value = values.get(path);
        return value != null ? value : defaultValue;
    }
}
