// Stands in for Kochava core's job result (renamed package execution); results.JobResult implements it.
package execution;

public interface JobResult {
    boolean isSuccess();
}
