package queue;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import listener.ListAction;
import listener.QueueStorage;

/**
 * A queue of payloads as JSON text, oldest first. Given preferences and a key it keeps its entries
 * there, so a store made again over the same key holds what the last one left. Listeners hear of
 * each addition and removal; getTimeoutMillis is the time of the last change.
 */
public class JobStore implements JobEvent, QueueStorage {
    /** Where the entries are read and rewritten: this store itself. */
    public final QueueStorage storage = this;

    private final SharedPreferences preferences;
    private final String key;
    private final List<String> entries = new ArrayList<>();
    private final List<JobListener> listeners = new ArrayList<>();
    private long lastChangeMillis = System.currentTimeMillis();

    /** A store in memory only. */
    public JobStore() {
        this(null, null);
    }

    public JobStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        if (preferences != null) {
            try {
                JSONArray saved = new JSONArray(preferences.getString(key, "[]"));
                for (int i = 0; i < saved.length(); i++) {
                    entries.add(saved.getString(i));
                }
            } catch (JSONException e) {
                preferences.edit().remove(key).apply();
            }
        }
    }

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

    @Override
    public synchronized String peek() {
        return entries.isEmpty() ? null : entries.get(0);
    }

    @Override
    public synchronized void update(String payload) {
        if (!entries.isEmpty()) {
            entries.set(0, payload);
            save();
        }
    }

    public void add(String payload) {
        synchronized (this) {
            entries.add(payload);
            changed();
        }
        notifyListeners(ListAction.Add);
    }

    /** Drops the oldest entry. */
    public void remove() {
        synchronized (this) {
            if (entries.isEmpty()) {
                return;
            }
            entries.remove(0);
            changed();
        }
        notifyListeners(ListAction.Remove);
    }

    private void changed() {
        lastChangeMillis = System.currentTimeMillis();
        save();
    }

    private void save() {
        if (preferences != null) {
            preferences.edit().putString(key, new JSONArray(entries).toString()).apply();
        }
    }

    private void notifyListeners(ListAction action) {
        List<JobListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (JobListener listener : copy) {
            listener.onEvent(this, action);
        }
    }
}
