// Stand-in for Kotlin's kotlin.jvm.internal.Lambda under a renamed package: the base of compiled lambdas.
package lambdas;

public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
