package jobs;

import runner.JobRunner;

/**
 * Hosts one job's runs: while active it hands each run to the job's runner. pendingTask is the
 * task waiting to start the next run; it is read and cleared under LOCK.
 */
public class JobHost {
    public static final Object LOCK = new Object();

    public DelayedTask pendingTask;
    public volatile boolean active = true;

    public boolean isActive() {
        return active;
    }

    public JobResult callRunInternal(JobRunner runner, JobParams params) {
        return runner.run(params);
    }
}
