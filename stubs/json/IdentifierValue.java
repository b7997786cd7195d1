// Stands in for a renamed JSON value type of the Kochava-style JSON wrappers (json.IdentifierValue).
package json;

public interface IdentifierValue {
}
