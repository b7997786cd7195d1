// Stand-in for Kotlin's kotlin.Lazy under a renamed package: a value computed on first use.
package lazy;

public interface LazyValue<T> extends kotlin.Lazy<T> {
}
