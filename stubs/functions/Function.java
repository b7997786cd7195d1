// Stands in for RxJava 2's Function under a renamed name (functions.Function).
package functions;

public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T value);
}
