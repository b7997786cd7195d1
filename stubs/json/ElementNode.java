// Stands in for a renamed JSON element type of the Kochava-style JSON wrappers (json.ElementNode).
package json;

public interface ElementNode {
}
