// Stands in for Kochava core's per-run job parameters (renamed package execution): the run's start time.
package execution;

public class JobParams {
    public final long startedAt;

    public JobParams(long startedAt) {
        this.startedAt = startedAt;
    }
}
