// Stands in for Kochava tracker's session settings (renamed): delays and timeouts in milliseconds.
package settings;

public class SessionSettings {
    public final long delayMillis;
    public final long timeoutMillis;

    public SessionSettings(long delayMillis, long timeoutMillis) {
        this.delayMillis = delayMillis;
        this.timeoutMillis = timeoutMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
