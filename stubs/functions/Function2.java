// Stands in for Kotlin's kotlin.jvm.functions.Function2 under a renamed package (functions.Function2).
package functions;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
