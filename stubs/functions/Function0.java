// Stands in for Kotlin's kotlin.jvm.functions.Function0 under a renamed package (functions.Function0);
// the same interface as R8's nm.a_2, so either name is accepted where the other is asked for.
package functions;

public interface Function0<R> extends nm.a_2<R> {
}
