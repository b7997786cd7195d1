// Stands in for RxJava 2's Consumer under a renamed name (xk.c_2), R8-renamed.
package xk;

public interface c_2<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
