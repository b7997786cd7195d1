/*
 * A supplier whose get may throw any Throwable, including checked exceptions.
 */
package functional;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
