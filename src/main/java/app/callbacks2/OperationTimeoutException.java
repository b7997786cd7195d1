package app.callbacks2;

/** A player operation did not finish in time; the operation is a code (1: release). */
public final class OperationTimeoutException extends RuntimeException {
    public final int timeoutOperation;

    public OperationTimeoutException(int timeoutOperation) {
        super("Player operation timed out: " + timeoutOperation);
        this.timeoutOperation = timeoutOperation;
    }
}
