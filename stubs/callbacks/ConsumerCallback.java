// Stands in for RxJava 2's Consumer under a renamed name (callbacks.ConsumerCallback).
package callbacks;

public interface ConsumerCallback<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
