package app.jobs.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.logging.TaggedLogger;
import executor.ExecutorType;
import job.JobParams;
import job.JobPersistence;
import job.JobResult;
import job.JobSuccess;

/**
 * Base class for persistent jobs that run on the IO executor.
 */
public abstract class PersistentJob
        extends JobDefinition<Void>
{
    /**
     * The first argument becomes the job's own id. Persistence is always Persistent with the IO
     * executor and an empty group, so enqueue keeps only the newest queued instance per id.
     */
    public PersistentJob(@Nullable String dependencyId,
                         @NonNull List<String> dependedIds,
                         @NonNull TaggedLogger logger) {
        super(dependencyId,
                dependedIds,
                JobPersistence.Persistent,
                ExecutorType.IO,
                logger
        );
    }

    /**
     * Return current status for persistent jobs, used for dependency resolution.
     *
     * @param dispatcher Host parameters of the job.
     * @return current status for persistent jobs, used for dependency resolution.
     */
    @Override
    public status.JobResult getStatus(JobContext dispatcher) {
        // The status is always ok, whatever the host parameters hold.
        return status.JobResult.ok();
    }

    /**
     * Job executor method for the business logic implementation of job.
     *
     * @param dispatcher Host parameters of the job.
     * @param params  Caller supplied parameters for this invoked job instance.
     * @return Job status, always a success.
     */
    @Override
    public JobResult execute(JobContext dispatcher,
                                JobParams params) {
        // Performs no work and always reports success.
        return JobSuccess.create();
    }

    /**
     * Called to assess if the job currently accepts new executions.
     *
     * @param dispatcher Host parameters of the job.
     * @return Always {@code true}.
     */
    @Override
    public boolean isEnabled(JobContext dispatcher) {
        // Always true, so the job accepts new executions whatever the host parameters hold.
        return true;
    }

    /**
     * Called immediately before the job has been executed.
     *
     * @param dispatcher Host parameters of the job.
     */
    @Override
    public void onStart(JobContext dispatcher) {
    }

    /**
     * Called on result if the job has been executed.
     *
     * @param dispatcher Host parameters of the job.
     * @param result     Job return value.
     * @param state      State of the job result.
     * @param scheduled  Scheduling flag of the result.
     */
    @Override
    public void onResult(JobContext dispatcher,
                            Void result,
                            boolean state,
                            boolean scheduled) {
    }
}
