// Stands in for RxJava 2's Predicate (R8-renamed xk.e_2): a(value) is the test.
package xk;

public interface e_2<T> extends io.reactivex.functions.Predicate<T> {
    boolean a(T value);

    @Override
    default boolean test(T value) {
        return a(value);
    }
}
