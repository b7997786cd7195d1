// Stands in for RxJava 2's Action under a renamed name (functions.Runnable).
package functions;

public interface Runnable extends io.reactivex.functions.Action {
    @Override
    void run();
}
