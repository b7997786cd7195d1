// Stands in for RxJava 2's Exceptions (renamed errors.RxExceptions): propagate hands on to io.reactivex.exceptions.Exceptions.
package errors;

public final class RxExceptions {
    private RxExceptions() {
    }

    public static RuntimeException propagate(Throwable error) {
        return io.reactivex.exceptions.Exceptions.propagate(error);
    }
}
