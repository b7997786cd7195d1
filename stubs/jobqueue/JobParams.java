// Stands in for Kochava core's per-run job parameters (renamed package jobqueue): the run's start time.
package jobqueue;

public class JobParams {
    public final long startedAt;

    public JobParams(long startedAt) {
        this.startedAt = startedAt;
    }
}
