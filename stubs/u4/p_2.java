// Stands in for Google datatransport's SQLiteEventStore (shrunk name); d_2 is its Producer (Y = produce).
package u4;

public final class p_2 {
    private p_2() {
    }

    public interface d_2<T> {
        T Y();
    }
}
