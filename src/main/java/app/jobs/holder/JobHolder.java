package app.jobs.holder;

import queue.JobStore;

/**
 * Gives running jobs the stores they work on.
 */
public interface JobHolder {
    /** The store of queued event payloads. */
    JobStore getEventStore();
}
