// Stands in for Kochava core's dependency state (renamed): complete, or pending with an optional wait.
package state;

public final class TrackerState {
    public final boolean complete;
    public final long waitMillis;
    public final int attempts;

    public TrackerState(boolean complete, long waitMillis, int attempts) {
        this.complete = complete;
        this.waitMillis = waitMillis;
        this.attempts = attempts;
    }

    public static TrackerState complete() {
        return new TrackerState(true, -1L, 0);
    }

    public static TrackerState ready() {
        return new TrackerState(true, -1L, 0);
    }

    public static TrackerState pending() {
        return new TrackerState(false, -1L, 0);
    }

    public static TrackerState waitFor(long millis) {
        return new TrackerState(false, Math.max(0L, millis), 0);
    }
}
