// Stands in for Google datatransport CCT's LogResponse (shrunk name): a = next request wait in ms.
package o4;

public final class h_2 {
    public final long a;

    public h_2(long a) {
        this.a = a;
    }
}
