package jobs;

/**
 * The outcome of one job run: what to do next, the data it produced and how long to wait before
 * that (negative for no delay).
 */
public final class JobResult<T> {

    public final JobParams action;
    public final T data;
    public final long delayMillis;

    public JobResult(JobParams action, T data, long delayMillis) {
        this.action = action;
        this.data = data;
        this.delayMillis = delayMillis;
    }
}
