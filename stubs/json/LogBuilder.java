// Stands in for a renamed JSON array of the Kochava-style JSON wrappers (json.LogBuilder), backed
// by org.json.JSONArray.
package json;

import org.json.JSONArray;
import org.json.JSONException;

public class LogBuilder implements LogSupplier {
    public final JSONArray array;

    public LogBuilder(JSONArray array) {
        this.array = array;
    }

    public static LogBuilder create() {
        return new LogBuilder(new JSONArray());
    }

    /** Appends the string; with allowDuplicate false an equal entry already there stops it. */
    public boolean addString(String value, boolean allowDuplicate) {
        if (!allowDuplicate) {
            for (int i = 0; i < array.length(); i++) {
                if (value.equals(array.opt(i))) {
                    return false;
                }
            }
        }
        array.put(value);
        return true;
    }

    @Override
    public int length() {
        return array.length();
    }

    @Override
    public String getString(int index, String fallback) {
        Object value = array.opt(index);
        return value instanceof String ? (String) value : fallback;
    }

    @Override
    public JSONArray toJsonArray() {
        return array;
    }

    @Override
    public String asString() {
        try {
            return array.toString(2);
        } catch (JSONException e) {
            return array.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LogBuilder && ((LogBuilder) other).array.toString().equals(array.toString());
    }

    @Override
    public int hashCode() {
        return array.toString().hashCode();
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
