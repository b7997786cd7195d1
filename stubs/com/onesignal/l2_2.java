// Stands in for OneSignal's OSNotificationOpenedResult (shrunk name): c is the notification,
// whose i is the additional data of the push.
package com.onesignal;

import org.json.JSONObject;

public class l2_2 {
    public final Notification c;

    public l2_2(Notification notification) {
        c = notification;
    }

    public l2_2(String title, String body, JSONObject additionalData) {
        this(new Notification(title, body, additionalData));
    }

    /** OSNotification. */
    public static class Notification {
        public final String title;
        public final String body;
        public final JSONObject i;

        public Notification(String title, String body, JSONObject additionalData) {
            this.title = title;
            this.body = body;
            this.i = additionalData;
        }
    }
}
