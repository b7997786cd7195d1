// Stands in for a shrunk class the app builds with an int in place of a location scan task
// (listed as Glide load.engine); only its construction is used: a keeps the code.
package j2;

public final class p_2 {
    public final int a;

    public p_2(int a) {
        this.a = a;
    }
}
