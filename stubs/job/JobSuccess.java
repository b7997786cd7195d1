// Stands in for Kochava core's successful job result factory (renamed package job).
package job;

public final class JobSuccess {
    private JobSuccess() {
    }

    public static JobResult create() {
        return results.JobSuccess.complete();
    }
}
