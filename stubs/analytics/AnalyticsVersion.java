// Stands in for the analytics SDK's version constant (renamed).
package analytics;

public final class AnalyticsVersion {
    public static final String NAME = "1.0";

    private AnalyticsVersion() {
    }
}
