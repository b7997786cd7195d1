// Stands in for RxJava 2's Action under a renamed name (reactive.Runnable).
package reactive;

public interface Runnable extends io.reactivex.functions.Action {
    @Override
    void run();
}
