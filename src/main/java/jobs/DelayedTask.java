package jobs;

/**
 * A job that TaskDispatcher holds until it is ready and then runs.
 */
public interface DelayedTask {

    /** True once the job may run. */
    boolean isReady();

    /** Starts the job's work. */
    void run();

    /** Hands the job to the dispatcher after delayMillis. */
    void schedule(long delayMillis);

    /** Withdraws a scheduled job that has not started yet. */
    void cancel();
}
