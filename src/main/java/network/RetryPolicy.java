/*
 * Records the decision for one fetch: whether it is resolved, whether retry is allowed, and a
 * delay in milliseconds. mode has no effect, since both constructor branches store the same
 * values.
 */
package network;

public final class RetryPolicy {
    public final boolean resolved;
    public final boolean retryAllowed;
    public final long delayMillis;

    public RetryPolicy(boolean resolved, boolean retryAllowed, long delayMillis, int mode) {
        if (mode != 1) {
            this.resolved = resolved;
            this.retryAllowed = retryAllowed;
            this.delayMillis = delayMillis;
            return;
        }
        this.resolved = resolved;
        this.retryAllowed = retryAllowed;
        this.delayMillis = delayMillis;
    }

    /**
     * A delay of -1 makes RetryingFetcher pick a delay from its table.
     */
    public static RetryPolicy noRetry() {
        return new RetryPolicy(false, true, -1L, 0);
    }
}
