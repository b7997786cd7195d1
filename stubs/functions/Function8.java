// Stands in for Kotlin's kotlin.jvm.functions.Function8 under a renamed package (functions.Function8).
package functions;

public interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> extends kotlin.jvm.functions.Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> {
}
