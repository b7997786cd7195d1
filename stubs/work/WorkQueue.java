// Stands in for an SDK work queue (renamed): entries wait in order; pending is the next one.
package work;

import java.util.ArrayDeque;

public class WorkQueue {
    private final ArrayDeque<Entry> entries = new ArrayDeque<>();
    public Entry pending;

    public synchronized void add(Entry entry) {
        entries.addLast(entry);
        if (pending == null) {
            pending = entries.peekFirst();
        }
    }

    public synchronized void finish(Entry entry) {
        entries.remove(entry);
        entry.state = WorkQueueState.finished;
        pending = entries.peekFirst();
    }

    /** One queued piece of work; dispatch hands it its request id and payload. */
    public static class Entry {
        public final WorkQueue queue;
        public WorkQueueState state = WorkQueueState.pending;
        public Object requestId;
        public Object payload;

        public Entry(WorkQueue queue) {
            this.queue = queue;
        }

        public void dispatch(Object requestId, Object payload) {
            this.requestId = requestId;
            this.payload = payload;
            state = WorkQueueState.running;
        }

        public void finish() {
            queue.finish(this);
        }
    }
}
