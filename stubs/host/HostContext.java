// Stands in for Kochava core's host context (renamed): the application context jobs run with, and
// the send rate limit: at most one send per minIntervalMillis (0: no limit).
package host;

import android.content.Context;

import network.RetryPolicy;

public class HostContext {
    public final Context context;
    public volatile long minIntervalMillis;
    private long lastSendMillis = Long.MIN_VALUE / 2;

    public HostContext(Context context) {
        this.context = context;
    }

    /** Resolved when a send may go now (taking the slot if consume), else the wait until it may. */
    public synchronized RetryPolicy check(boolean consume) {
        long now = System.currentTimeMillis();
        long wait = lastSendMillis + minIntervalMillis - now;
        if (wait > 0L) {
            return new RetryPolicy(false, true, wait, 0);
        }
        if (consume) {
            lastSendMillis = now;
        }
        return new RetryPolicy(true, false, 0L, 0);
    }
}
