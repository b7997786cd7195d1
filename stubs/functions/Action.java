// Stands in for RxJava 2's Action under a renamed name (functions.Action).
package functions;

public interface Action extends io.reactivex.functions.Action {
    @Override
    void run();
}
