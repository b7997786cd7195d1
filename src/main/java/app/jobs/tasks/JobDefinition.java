package app.jobs.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.logging.TaggedLogger;
import executor.ExecutorType;
import job.AbstractJob;
import job.JobPersistence;

/**
 * Job definition using {@link JobContext} as host parameter object.
 *
 * @param <JobHostPostDataType> Result data type of the job.
 */
public abstract class JobDefinition<JobHostPostDataType>
        extends AbstractJob<JobContext, JobHostPostDataType>
        implements JobDescriptor {

    /**
     * Use this constructor to define jobs that have specific execution priority groups.
     *
     * @param id       Job identifier.
     * @param group    Job priority group name.
     * @param deps     Job dependencies that is expected to run successfully before.
     * @param type     Job persistence configuration.
     * @param executor Job executor type.
     * @param logger   Job logging interface.
     */
    public JobDefinition(@Nullable String id,
                            @Nullable String group,
                            @Nullable List<String> deps,
                            @NonNull JobPersistence type,
                            @NonNull ExecutorType executor,
                            @Nullable TaggedLogger logger
    ) {
        // id, group, deps and logger may be null and are passed unchanged to AbstractJob.
        super(id, group, deps, type, executor, logger);
    }

    /**
     * Use this constructor to define jobs that have no specific execution priority group.
     *
     * @param id       Job identifier.
     * @param deps     Job dependencies that is expected to run successfully before.
     * @param type     Job persistence configuration.
     * @param executor Job executor type.
     * @param logger   Job logging interface.
     */
    public JobDefinition(@Nullable String id,
                            @Nullable List<String> deps,
                            @NonNull JobPersistence type,
                            @NonNull ExecutorType executor,
                            @Nullable TaggedLogger logger
    ) {
        // The group is empty. dispatchReady never registers an empty group, so only the job's id
        // limits how many such jobs are picked per pass.
        super(id, "", deps, type, executor, logger);
    }
}
