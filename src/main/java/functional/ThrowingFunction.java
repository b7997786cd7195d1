/*
 * A function whose apply may throw any Throwable, including checked exceptions.
 */
package functional;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Throwable;
}
