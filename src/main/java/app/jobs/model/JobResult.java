package app.jobs.model;

/**
 * The outcome of one job run: whether it succeeded, what it produced and, when it should run
 * again, after how many milliseconds (negative for not again).
 */
public final class JobResult<T> {

    public final boolean success;
    public final T data;
    public final long retryDelayMillis;

    public JobResult(boolean success, T data, long retryDelayMillis) {
        this.success = success;
        this.data = data;
        this.retryDelayMillis = retryDelayMillis;
    }
}
