package app.jobs.store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.ListAction;

/**
 * Queued event payloads waiting to be sent. Listeners hear about each addition and removal.
 */
public final class JobStore implements JobEvent {

    private final List<String> entries = new ArrayList<>();
    private final List<JobListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(JobListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void add(String payload) {
        synchronized (entries) {
            entries.add(payload);
        }
        notifyListeners(ListAction.Add);
    }

    /** The oldest entry, or null when the store is empty. */
    public String peek() {
        synchronized (entries) {
            return entries.isEmpty() ? null : entries.get(0);
        }
    }

    /** Drops the oldest entry, once it has been sent. */
    public void removeFirst() {
        synchronized (entries) {
            if (entries.isEmpty()) {
                return;
            }
            entries.remove(0);
        }
        notifyListeners(ListAction.Remove);
    }

    @Override
    public long getCount() {
        synchronized (entries) {
            return entries.size();
        }
    }

    private void notifyListeners(ListAction action) {
        for (JobListener listener : listeners) {
            listener.onEventChanged(this, action);
        }
    }
}
