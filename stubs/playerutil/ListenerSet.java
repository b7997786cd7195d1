// Stand-in for ExoPlayer 2's ListenerSet under a renamed package; only its Event type is used.
package playerutil;

public final class ListenerSet {
    private ListenerSet() {
    }

    /** An event to hand to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }
}
