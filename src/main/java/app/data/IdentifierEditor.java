package app.data;

import org.json.JSONObject;

/**
 * A JSON object of collected data.
 */
public interface IdentifierEditor {

    /** The object as a JSONObject. */
    JSONObject toJsonObject();

    /** The object as indented JSON text, for logs. */
    String asString();
}
