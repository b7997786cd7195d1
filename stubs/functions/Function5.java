// Stands in for Kotlin's kotlin.jvm.functions.Function5 under a renamed package (functions.Function5).
package functions;

public interface Function5<P1, P2, P3, P4, P5, R> extends kotlin.jvm.functions.Function5<P1, P2, P3, P4, P5, R> {
}
