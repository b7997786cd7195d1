// Stands in for the renamed kind of a JSON value (json.ResponseType).
package json;

public enum ResponseType {
    String, Number, Boolean, JsonObject, JsonArray, Null
}
