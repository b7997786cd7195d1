// Stands in for Kochava core's storage queue (renamed): queued payloads in memory; listeners hear
// of additions and removals; getTimeoutMillis is the time of the last change.
package storage;

import listener.ListAction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class JobStore implements JobEvent {
    private final ArrayDeque<String> entries = new ArrayDeque<>();
    private final List<JobListener> listeners = new ArrayList<>();
    private long lastChangeMillis = System.currentTimeMillis();

    public synchronized int size() {
        return entries.size();
    }

    public synchronized long getTimeoutMillis() {
        return lastChangeMillis;
    }

    public synchronized void registerListener(JobListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void add(String payload) {
        synchronized (this) {
            entries.addLast(payload);
            lastChangeMillis = System.currentTimeMillis();
        }
        notifyListeners(ListAction.Add);
    }

    public void remove() {
        synchronized (this) {
            if (entries.pollFirst() == null) {
                return;
            }
            lastChangeMillis = System.currentTimeMillis();
        }
        notifyListeners(ListAction.Remove);
    }

    private void notifyListeners(ListAction action) {
        List<JobListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (JobListener l : copy) {
            l.onEvent(this, action);
        }
    }
}
