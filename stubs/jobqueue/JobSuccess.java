// Stands in for Kochava core's successful job result factory (renamed package jobqueue).
package jobqueue;

public final class JobSuccess {
    private JobSuccess() {
    }

    public static JobResult create() {
        return results.JobSuccess.complete();
    }
}
