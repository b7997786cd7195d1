// Stands in for Google Play services' IObjectWrapper (obfuscated): wraps one object.
package q7;

public final class b_2 {
    public final Object a;

    public b_2(Object wrapped) {
        this.a = wrapped;
    }
}
