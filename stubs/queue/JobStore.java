// Stands in for Kochava core's payload queue (renamed queue.JobStore): its storage holds the payloads as
// JSON text; remove drops the oldest one.
package queue;

import java.util.ArrayDeque;

import listener.QueueStorage;

public class JobStore implements JobEvent {
    public final Object storage;

    public JobStore(QueueStorage storage) {
        this.storage = storage;
    }

    /** A store kept in memory. */
    public static JobStore inMemory() {
        ArrayDeque<String> items = new ArrayDeque<>();
        return new JobStore(new QueueStorage() {
            @Override
            public String peek() {
                return items.peek();
            }

            @Override
            public void update(String payload) {
                items.poll();
                items.addFirst(payload);
            }
        }) {
            @Override
            public void remove() {
                items.poll();
            }
        };
    }

    public void remove() {
    }
}
