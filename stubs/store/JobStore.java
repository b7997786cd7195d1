// Stands in for Kochava core's storage queue (renamed): queued payloads in memory; listeners hear
// of additions and removals.
package store;

import listener.ListAction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class JobStore implements JobEvent {
    private final ArrayDeque<String> entries = new ArrayDeque<>();
    private final List<JobListener> listeners = new ArrayList<>();

    public synchronized long getCount() {
        return entries.size();
    }

    public synchronized void addListener(JobListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void add(String payload) {
        synchronized (this) {
            entries.addLast(payload);
        }
        notifyListeners(ListAction.Add);
    }

    public void remove() {
        synchronized (this) {
            if (entries.pollFirst() == null) {
                return;
            }
        }
        notifyListeners(ListAction.Remove);
    }

    private void notifyListeners(ListAction action) {
        List<JobListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (JobListener l : copy) {
            l.onStoreChanged(this, action);
        }
    }
}
