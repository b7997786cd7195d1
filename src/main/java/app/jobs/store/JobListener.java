package app.jobs.store;

import listener.ListAction;

/**
 * Told when entries are added to or removed from a JobStore.
 */
public interface JobListener {

    void onEventChanged(JobEvent event, ListAction action);
}
