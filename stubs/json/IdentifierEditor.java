// Stands in for a renamed JSON object API of the Kochava-style JSON wrappers (json.IdentifierEditor).
package json;

public interface IdentifierEditor extends IdentifierValue {
    int length();

    boolean has(String key);

    double getDouble(String key, double fallback);

    boolean optBoolean(String key, Boolean fallback);

    IdentifierEditor optIdentifierEditor(String key, boolean fallbackEmpty);
}
