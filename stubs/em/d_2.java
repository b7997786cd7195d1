// Stand-in for Kotlin's kotlin.Lazy as R8 renamed it.
package em;

public interface d_2<T> extends lazy.LazyValue<T> {
}
