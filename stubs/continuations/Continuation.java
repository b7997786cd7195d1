// Stand-in for Kotlin's kotlin.coroutines.Continuation under a renamed package.
package continuations;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
