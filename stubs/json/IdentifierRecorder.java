// Stands in for a renamed JSON object of the Kochava-style JSON wrappers (json.IdentifierRecorder),
// backed by org.json.JSONObject.
package json;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifierRecorder implements IdentifierEditor {
    public final JSONObject object;

    public IdentifierRecorder(JSONObject object) {
        this.object = object;
    }

    public static IdentifierRecorder create() {
        return new IdentifierRecorder(new JSONObject());
    }

    /** Stores the value (a wrapped value as its JSON form); false if org.json rejects it. */
    public boolean put(String key, Object value) {
        if (value instanceof IdentifierRecorder) {
            value = ((IdentifierRecorder) value).object;
        } else if (value instanceof IdentifierResponse) {
            value = ((IdentifierResponse) value).value;
        }
        try {
            object.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public int length() {
        return object.length();
    }

    @Override
    public boolean has(String key) {
        return object.has(key);
    }

    @Override
    public double getDouble(String key, double fallback) {
        return object.optDouble(key, fallback);
    }

    @Override
    public boolean optBoolean(String key, Boolean fallback) {
        Object value = object.opt(key);
        return value instanceof Boolean ? (Boolean) value : fallback != null && fallback;
    }

    @Override
    public IdentifierEditor optIdentifierEditor(String key, boolean fallbackEmpty) {
        JSONObject value = object.optJSONObject(key);
        if (value != null) {
            return new IdentifierRecorder(value);
        }
        return fallbackEmpty ? create() : null;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
