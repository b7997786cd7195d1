// Stand-in for Kotlin's kotlin.jvm.functions.Function0 as R8 renamed it: a function of no arguments.
package nm;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
