// Stands in for Kochava core's per-run job parameters (renamed package job): the run's start time.
package job;

public class JobParams {
    public final long startedAt;

    public JobParams(long startedAt) {
        this.startedAt = startedAt;
    }
}
