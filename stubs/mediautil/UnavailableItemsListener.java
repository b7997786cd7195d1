// Stands in for ExoPlayer 2's ListenerSet callback types under an R8-renamed name: an event handed
// to each listener, and one handed to a listener after an iteration with the flags it raised.
package mediautil;

public final class UnavailableItemsListener {
    private UnavailableItemsListener() {
    }

    public interface Event<T> {
        void invoke(T listener);
    }

    public interface IterationFinishedEvent<T> {
        void onData(T listener, FlagSet flags);
    }
}
