// Stands in for Kochava's JSON object API (renamed): a JSON object that prints itself.
package data;

public interface IdentifierEditor {
    String asString();
}
