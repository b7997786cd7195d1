package mediautil;

/** Callbacks of a listener set: one run for each listener, and one with the flags raised meanwhile. */
public interface UnavailableItemsListener {
    interface Event {
        void invoke(Object listener);
    }

    interface IterationFinishedEvent {
        void onData(Object listener, FlagSet flags);
    }
}
