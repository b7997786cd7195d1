// Stands in for CleverTap's push helpers (shrunk name): e renders a CleverTap push as a plain
// Android notification, i returns the default CleverTap instance.
package com.clevertap.android.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public final class g_2 {
    public static final String DEFAULT_CHANNEL = "Channel-1";

    private g_2() {
    }

    /** Renders the message: "nt" is the title (app name when missing), "nm" the body, "wzrk_cid" the channel. */
    public static void e(Context context, Bundle extras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || extras == null) {
            return;
        }
        String channel = extras.getString("wzrk_cid", DEFAULT_CHANNEL);
        String title = extras.getString("nt");
        if (title == null || title.isEmpty()) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(
                        new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, channel);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.ic_dialog_info;
        // Only the icon, title, body and auto-cancel are set. Other payload keys are copied into
        // the extras but never rendered, whereas CleverTap also draws images and action buttons.
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(extras.getString("nm"))
                .setExtras(new Bundle(extras))
                .setAutoCancel(true);
        String id = extras.getString("wzrk_pid");
        int notificationId = id != null ? id.hashCode() : (int) (System.currentTimeMillis() & 0x7fffffff);
        manager.notify(notificationId, builder.build());
    }

    public static CleverTapAPI i(Context context) {
        return CleverTapAPI.i(context);
    }
}
