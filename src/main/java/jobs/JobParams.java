package jobs;

/**
 * What a finished job asks its service to do next.
 */
public enum JobParams {
    /** The job ran out of time; the service may reschedule it. */
    TimedOut
}
