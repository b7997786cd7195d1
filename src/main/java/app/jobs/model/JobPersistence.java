package app.jobs.model;

/**
 * Whether a job stays in its queue after a run (Persistent) or is dropped after one (OneShot).
 */
public enum JobPersistence {
    OneShot,
    Persistent
}
