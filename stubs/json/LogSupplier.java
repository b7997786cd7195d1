// Stands in for a renamed JSON array API of the Kochava-style JSON wrappers (json.LogSupplier).
package json;

import org.json.JSONArray;

public interface LogSupplier {
    int length();

    String getString(int index, String fallback);

    JSONArray toJsonArray();

    String asString();
}
