// Stands in for Kochava core's job result (renamed): success flag, whether to postpone, retry delay
// and the output value; also serves as each renamed JobResult view the app uses.
package results;

public class JobResult<T> implements job.JobResult, jobqueue.JobResult {
    public final boolean success;
    public final boolean postponed;
    public final long retryAfterMillis;
    public final T value;

    public JobResult(boolean success, boolean postponed, long retryAfterMillis, T value) {
        this.success = success;
        this.postponed = postponed;
        this.retryAfterMillis = retryAfterMillis;
        this.value = value;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }
}
