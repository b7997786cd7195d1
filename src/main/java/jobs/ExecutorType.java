package jobs;

/**
 * The lanes TaskDispatcher sorts its jobs into. An exclusive lane runs its jobs one at a time, in
 * the order they were added.
 */
public enum ExecutorType {
    Primary(true),
    IO(false),
    Worker(false);

    public final boolean exclusive;

    ExecutorType(boolean exclusive) {
        this.exclusive = exclusive;
    }
}
