// Stands in for an R8-shrunk holder in androidx.fragment.app that the app uses as a job
// dispatcher record: b = host, c = host parameters or runner, d = owner.
package androidx.fragment.app;

public final class l0_2 {
    public final Object b;
    public final Object c;
    public final Object d;

    public l0_2(Object b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
