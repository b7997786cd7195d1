// Stands in for RxJava 2's Consumer under a renamed name (rx.Consumer).
package rx;

public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
