// Stands in for RxJava 2's Function under a renamed name (xk.d_2), R8-renamed.
package xk;

public interface d_2<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T value);
}
