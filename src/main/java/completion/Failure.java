package completion;

/**
 * The stored outcome of a computation that ended with an exception, kept in place of its value.
 */
public class Failure {

    public final Throwable cause;

    /** Whether some handler has already dealt with cause. */
    public final boolean handled;

    /**
     * @param defaults bit 2 set means handled is not given and takes its default, false
     */
    public Failure(Throwable cause, boolean handled, int defaults) {
        this.cause = cause;
        this.handled = (defaults & 2) == 0 && handled;
    }

    @Override
    public String toString() {
        return "Failure[" + cause + "]";
    }
}
