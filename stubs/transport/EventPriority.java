// Stands in for Google's datatransport Priority (renamed).
package transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
