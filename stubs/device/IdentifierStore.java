// Stands in for Kochava's device identifier store interface (renamed).
package device;

public interface IdentifierStore {
}
