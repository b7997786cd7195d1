// Stands in for an SDK work queue entry state (renamed).
package work;

public enum WorkQueueState {
    pending, running, finished
}
