// Stands in for Kotlin's kotlin.jvm.functions.Function0 under a renamed package (functions.Function0);
// it extends the real interface, so it is accepted wherever that is asked for.
package functions;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
