package app.executor;

/**
 * The thread a job runs on: IO for network and disk work, Worker for short computations.
 */
public enum ExecutorType {
    IO,
    Worker
}
