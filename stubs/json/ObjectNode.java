// Stands in for a renamed JSON object API of the Kochava-style JSON wrappers (json.ObjectNode).
package json;

import org.json.JSONObject;

public interface ObjectNode {
    JSONObject toJsonObject();

    String asString();
}
