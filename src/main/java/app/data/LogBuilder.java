package app.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A JSON object that other objects are merged into, key by key.
 */
public final class LogBuilder implements LogSupplier, IdentifierEditor {

    private final JSONObject json = new JSONObject();

    private LogBuilder() {
    }

    public static LogBuilder create() {
        return new LogBuilder();
    }

    /**
     * Copies each key of item into this object. With overwrite false, keys already present keep
     * their value. A null item adds nothing.
     */
    public synchronized void merge(IdentifierEditor item, boolean overwrite) {
        if (item == null) {
            return;
        }
        JSONObject other = item.toJsonObject();
        Iterator<String> keys = other.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!overwrite && json.has(key)) {
                continue;
            }
            try {
                json.put(key, other.opt(key));
            } catch (JSONException ignored) {
                // only thrown for a null key, which a JSONObject never holds
            }
        }
    }

    @Override
    public synchronized JSONObject toJsonObject() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public synchronized String asString() {
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    @Override
    public String toString() {
        return asString();
    }
}
