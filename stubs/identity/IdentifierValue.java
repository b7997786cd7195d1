// Stands in for Kochava's identifier value (renamed): one custom identifier's text.
package identity;

public class IdentifierValue {
    public final String value;

    public IdentifierValue(String value) {
        this.value = value;
    }
}
