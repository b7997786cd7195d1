// Stands in for Firebase Cloud Messaging's TopicsSubscriber (shrunk name): i = the pending topic
// operations (a = next one), h = a sync is scheduled or running, g(delay) = schedule a sync.
package com.google.firebase.messaging;

import java.util.ArrayDeque;

public class e_2 {
    public final Store i = new Store();
    public boolean h;
    public long syncDelaySeconds = -1;

    public synchronized void g(long delaySeconds) {
        syncDelaySeconds = delaySeconds;
        h = true;
    }

    public static class Store {
        private final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized void add(String operation) {
            operations.addLast(operation);
        }

        public synchronized String a() {
            return operations.peekFirst();
        }
    }
}
