package jobs;

/**
 * Keeps track of the jobs that are waiting to run.
 */
public interface JobRegistry {

    void addJob(DelayedTask job);

    void removeJob(DelayedTask job);
}
