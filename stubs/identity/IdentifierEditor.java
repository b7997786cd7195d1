// Stands in for Kochava's custom identifier editor (renamed): named identifier values.
package identity;

import java.util.LinkedHashMap;
import java.util.Map;

public class IdentifierEditor {
    public final Map<String, IdentifierValue> values = new LinkedHashMap<>();

    public synchronized void put(String name, IdentifierValue value) {
        values.put(name, value);
    }

    public synchronized void remove(String name) {
        values.remove(name);
    }
}
