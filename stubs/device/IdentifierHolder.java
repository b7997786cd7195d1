// Stands in for Kochava's device identifier holder interface (renamed); the data point store is one.
package device;

public interface IdentifierHolder {
    IdentifierStore getStore();
}
