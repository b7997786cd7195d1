package jobs;

/**
 * A job that TaskDispatcher holds until it is ready and then runs.
 */
public interface DelayedTask {

    /** True once the job may run. */
    boolean isReady();

    /** Starts the job's work. */
    void run();
}
