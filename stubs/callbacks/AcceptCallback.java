// Stands in for RxJava 2's Consumer under a renamed name (callbacks.AcceptCallback).
package callbacks;

public interface AcceptCallback<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
