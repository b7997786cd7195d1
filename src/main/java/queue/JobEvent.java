package queue;

/**
 * A payload queue as its listeners are told of it.
 */
public interface JobEvent {
}
