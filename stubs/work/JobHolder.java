// Stands in for an SDK holder of a work queue (renamed).
package work;

public class JobHolder {
    private final WorkQueue queue = new WorkQueue();

    public WorkQueue queue() {
        return queue;
    }
}
