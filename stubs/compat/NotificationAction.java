// Stands in for AndroidX NotificationCompat.Action (renamed); is the real one.
package compat;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

public class NotificationAction extends NotificationCompat.Action {
    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}
