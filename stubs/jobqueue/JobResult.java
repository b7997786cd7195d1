// Stands in for Kochava core's job result (renamed package jobqueue); results.JobResult implements it.
package jobqueue;

public interface JobResult {
    boolean isSuccess();
}
