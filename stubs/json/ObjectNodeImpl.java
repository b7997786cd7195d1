// Stands in for a renamed JSON object of the Kochava-style JSON wrappers (json.ObjectNodeImpl),
// backed by org.json.JSONObject; parse gives an empty object for text that is not one.
package json;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectNodeImpl implements ObjectNode {
    public final JSONObject object;

    public ObjectNodeImpl(JSONObject object) {
        this.object = object;
    }

    public static ObjectNodeImpl create() {
        return new ObjectNodeImpl(new JSONObject());
    }

    public static ObjectNodeImpl parse(String text) {
        try {
            return new ObjectNodeImpl(new JSONObject(text));
        } catch (JSONException e) {
            return create();
        }
    }

    @Override
    public JSONObject toJsonObject() {
        return object;
    }

    @Override
    public String asString() {
        try {
            return object.toString(2);
        } catch (JSONException e) {
            return object.toString();
        }
    }

    @Override
    public int length() {
        return object.length();
    }

    @Override
    public JSONObject k() {
        return object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectNodeImpl && ((ObjectNodeImpl) other).object.toString().equals(object.toString());
    }

    @Override
    public int hashCode() {
        return object.toString().hashCode();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
