// Stands in for RxJava 2's Action under a renamed name (reactive.Action).
package reactive;

public interface Action extends io.reactivex.functions.Action {
    @Override
    void run();
}
