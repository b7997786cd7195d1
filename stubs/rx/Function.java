// Stands in for RxJava 2's Function under a renamed name (rx.Function).
package rx;

public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T value);
}
