// Stands in for Google datatransport's SynchronizationGuard (renamed): a unit of work run under it.
package guard;

public interface SyncGuard {
    interface Block<T> {
        T execute();
    }
}
