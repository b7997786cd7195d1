// Stands in for RxJava 2's Consumer under a renamed name (callbacks.ValueConsumer).
package callbacks;

public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
