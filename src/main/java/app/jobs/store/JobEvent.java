package app.jobs.store;

/**
 * A store whose contents changed, as passed to JobListener.
 */
public interface JobEvent {

    /** How many entries the store holds now. */
    long getCount();
}
