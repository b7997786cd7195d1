// Stands in for RxJava 2's Action under a renamed name (xk.Action).
package xk;

public interface Action extends io.reactivex.functions.Action {
    @Override
    void run();
}
