// Stands in for Kochava core's job result (renamed package job); results.JobResult implements it.
package job;

public interface JobResult {
    boolean isSuccess();
}
