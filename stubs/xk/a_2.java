// Stands in for RxJava 2's Action under a renamed name (xk.a_2), R8-renamed.
package xk;

public interface a_2 extends io.reactivex.functions.Action {
    @Override
    void run();
}
