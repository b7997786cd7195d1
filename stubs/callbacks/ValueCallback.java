// Stands in for RxJava 2's Consumer under a renamed name (callbacks.ValueCallback).
package callbacks;

public interface ValueCallback<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
