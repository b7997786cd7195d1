package tracking;

/**
 * The tracker state that running jobs receive through their JobContext.
 */
public interface Tracker {
}
