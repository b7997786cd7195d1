// Stands in for RxJava 2's Consumer under a renamed name (functions.Consumer).
package functions;

public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
