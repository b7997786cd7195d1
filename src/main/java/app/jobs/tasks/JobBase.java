package app.jobs.tasks;

import androidx.annotation.Nullable;

import app.logging.TaggedLogger;

import payload.AbstractPayload;

/**
 * Job scheduler entry. Meant to be base class for application payload jobs.
 */
public abstract class JobBase
        extends AbstractPayload<JobContext>
        implements PayloadJob
{
    /**
     * id and logger may be null and are passed unchanged to AbstractPayload.
     */
    public JobBase(@Nullable String id,
                   @Nullable TaggedLogger logger) {
        super(id, logger);
    }
}
