// Stands in for Google datatransport's SynchronizationGuard (shrunk name); a_2 is its CriticalSection.
package v4;

public interface b_2 {
    interface a_2<T> {
        T execute();
    }
}
