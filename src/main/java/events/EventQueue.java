package events;

/**
 * The queue of tracked events that running jobs receive through their JobContext.
 */
public interface EventQueue {
}
