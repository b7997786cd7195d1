// Stands in for RxJava 2's Action under a renamed name (callbacks.CompletionCallback).
package callbacks;

public interface CompletionCallback extends io.reactivex.functions.Action {
    @Override
    void run();
}
