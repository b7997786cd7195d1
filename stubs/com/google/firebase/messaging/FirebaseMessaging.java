// Stands in for Firebase Cloud Messaging's FirebaseMessaging (one-letter members): g is the
// auto-init setting (b = isEnabled). No push service here.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final AutoInit g = new AutoInit();

    public static class AutoInit {
        private boolean enabled = true;

        public synchronized boolean b() {
            return enabled;
        }

        public synchronized void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
