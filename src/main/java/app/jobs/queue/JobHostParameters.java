package app.jobs.queue;

/**
 * Base for host parameters handed to jobs; createdAt is fixed once at construction.
 */
public abstract class JobHostParameters {
    /**
     * Creation time.
     */
    public final long createdAt;

    /**
     * Base constructor of the job host parameter class.
     * @param createdAt Creation time.
     */
    public JobHostParameters(long createdAt) {
        this.createdAt = createdAt;
    }
}
