// Stands in for the analytics SDK's service connection helper (renamed).
package analytics;

public class ServiceHelper {
    public volatile boolean initialized = true;
}
