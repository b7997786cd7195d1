// Stands in for the analytics SDK's core configuration (renamed).
package analytics;

public class CoreConfig {
    public final String appId;

    public CoreConfig(String appId) {
        this.appId = appId;
    }
}
