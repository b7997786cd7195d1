// Stands in for RxJava 2's Action under a renamed name (callbacks.ActionCallback).
package callbacks;

public interface ActionCallback extends io.reactivex.functions.Action {
    @Override
    void run();
}
