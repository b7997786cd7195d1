// Stands in for Kochava core's job result factory (renamed): complete, postpone, retry after a delay.
package results;

public final class JobSuccess {
    private JobSuccess() {
    }

    public static <T> JobResult<T> complete() {
        return new JobResult<>(true, false, -1L, null);
    }

    public static <T> JobResult<T> postpone() {
        return new JobResult<>(false, true, -1L, null);
    }

    public static <T> JobResult<T> retryAfter(long millis) {
        return new JobResult<>(false, false, millis, null);
    }
}
