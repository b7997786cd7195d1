// Stands in for a renamed JSON object API of the Kochava-style JSON wrappers (json.ObjectNode).
package json;

import org.json.JSONObject;

public interface ObjectNode {
    JSONObject toJsonObject();

    String asString();

    /** How many keys the object holds. */
    int length();

    /** The object as org.json holds it (what an event carries as its data). */
    JSONObject k();
}
