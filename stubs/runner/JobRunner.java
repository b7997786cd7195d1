// Stands in for Kochava core's job runner interface (renamed): runs the job once for the given reason.
package runner;

public interface JobRunner {
    jobs.JobResult run(jobs.JobParams params);
}
