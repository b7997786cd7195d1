package queue;

import listener.ListAction;

/**
 * Told when a payload is added to or removed from a JobStore.
 */
public interface JobListener {
    void onEvent(JobEvent event, ListAction action);
}
