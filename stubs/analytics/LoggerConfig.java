// Stands in for the analytics SDK's logging configuration (renamed): whether logging is local.
package analytics;

public class LoggerConfig {
    public volatile boolean local = true;

    public boolean isLocal() {
        return local;
    }
}
