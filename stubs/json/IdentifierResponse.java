// Stands in for a renamed JSON response value of the Kochava-style JSON wrappers
// (json.IdentifierResponse): the text parsed as JSON where it is JSON.
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IdentifierResponse implements IdentifierValue {
    public final Object value;

    public IdentifierResponse(Object value) {
        Object parsed = value;
        if (value instanceof String) {
            try {
                parsed = new JSONTokener((String) value).nextValue();
            } catch (JSONException e) {
                parsed = value;
            }
        }
        this.value = parsed == null ? JSONObject.NULL : parsed;
    }

    public ResponseType getType() {
        if (value instanceof JSONObject) {
            return ResponseType.JsonObject;
        }
        if (value instanceof JSONArray) {
            return ResponseType.JsonArray;
        }
        if (value instanceof Boolean) {
            return ResponseType.Boolean;
        }
        if (value instanceof Number) {
            return ResponseType.Number;
        }
        return value == JSONObject.NULL ? ResponseType.Null : ResponseType.String;
    }

    /** The value as a JSON object, empty when it is not one. */
    public IdentifierEditor getEditor() {
        return new IdentifierRecorder(value instanceof JSONObject ? (JSONObject) value : new JSONObject());
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
