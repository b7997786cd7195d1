// Stands in for Kotlin's kotlin.jvm.functions.Function1 under a renamed package (functions.Function1).
package functions;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
