// Stands in for Kochava's Events facade: a is its lock, f(name, data) records a sent event.
package com.kochava.tracker.events;

import java.util.ArrayList;
import java.util.List;

public final class Events {
    private static final Events INSTANCE = new Events();

    public final Object a = new Object();
    /** Sent events as {name, data}; data is the JSON text of the parameters or null. */
    public final List<String[]> sent = new ArrayList<>();

    private Events() {
    }

    public static Events getInstance() {
        return INSTANCE;
    }

    public void f(String name, Object data) {
        synchronized (a) {
            sent.add(new String[] {name, data == null ? null : data.toString()});
        }
    }
}
