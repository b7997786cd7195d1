// Stands in for ExoPlayer 2's analytics collector (R8-renamed): the events it has raised, by id,
// and the listener set it queues their callbacks on; release delivers what is queued, then drops
// the listeners.
package shared;

import android.util.SparseArray;

import java.util.ArrayDeque;

public class ChannelSession {
    public final SparseArray<Object> events = new SparseArray<>();
    public final Dispatcher dispatcher = new Dispatcher();

    public Object createEvent() {
        return new Object();
    }

    public static final class Dispatcher {
        private final ArrayDeque<Runnable> queued = new ArrayDeque<>();
        private boolean released;

        public void queue(int eventId, Runnable callback) {
            if (!released) {
                queued.add(callback);
            }
        }

        public void flush() {
            while (!queued.isEmpty()) {
                queued.poll().run();
            }
        }

        public void release() {
            queued.clear();
            released = true;
        }
    }
}
