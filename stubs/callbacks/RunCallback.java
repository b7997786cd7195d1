// Stands in for RxJava 2's Action under a renamed name (callbacks.RunCallback).
package callbacks;

public interface RunCallback extends io.reactivex.functions.Action {
    @Override
    void run();
}
