// Stands in for AndroidX concurrent-futures AbstractResolvableFuture under its shrunk name:
// a holds the completed state; c_2 marks a cancellation.
package a2;

public abstract class a_2<V> {
    public volatile Object a;

    /** Cancellation state. */
    public static final class c_2 {
        public final boolean wasInterrupted;

        public c_2(boolean wasInterrupted) {
            this.wasInterrupted = wasInterrupted;
        }
    }

    /** Failure state. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
