// Stands in for RxJava 2's Exceptions (R8-renamed uh.a_2): j = throwIfFatal.
package uh;

public final class a_2 {
    private a_2() {
    }

    public static void j(Throwable error) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(error);
    }
}
