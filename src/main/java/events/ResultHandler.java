package events;

/** Callbacks of a listener set: one run for each listener, and one once every listener has run. */
public interface ResultHandler {
    interface Success {
        void invoke(Object listener);
    }

    interface Failure {
        void onIterationFinished(Object listener, IndexList flags);
    }
}
