// Stands in for RxJava 2's Exceptions (renamed rxexceptions.Exceptions).
package rxexceptions;

public final class Exceptions {
    private Exceptions() {
    }

    public static void throwIfFatal(Throwable error) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(error);
    }
}
