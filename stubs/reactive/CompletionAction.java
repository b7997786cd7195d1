// Stands in for RxJava 2's Action under a renamed name (reactive.CompletionAction).
package reactive;

public interface CompletionAction extends io.reactivex.functions.Action {
    @Override
    void run();
}
