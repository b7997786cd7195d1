// Stands in for RxJava 2's Action under a renamed name (callbacks.CompletionAction).
package callbacks;

public interface CompletionAction extends io.reactivex.functions.Action {
    @Override
    void run();
}
