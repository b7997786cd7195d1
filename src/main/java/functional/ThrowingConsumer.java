/*
 * A consumer whose accept may throw any Throwable, including checked exceptions.
 */
package functional;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
