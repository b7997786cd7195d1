// Stands in for CleverTap's "create notification channel" task (shrunk name): creates the channel
// through NotificationManager when run.
package com.clevertap.android.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Callable;

public final class i_2 implements Runnable, Callable<Void> {
    private final Context context;
    private final String channelId;
    private final CharSequence name;
    private final int importance;
    private final String description;
    private final boolean showBadge;
    private final CleverTapAPI api;

    public i_2(Context context, String channelId, CharSequence name, int importance, String description,
            boolean showBadge, CleverTapAPI api) {
        this.context = context;
        this.channelId = channelId;
        this.name = name;
        this.importance = importance;
        this.description = description;
        this.showBadge = showBadge;
        this.api = api;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        channel.setShowBadge(showBadge);
        manager.createNotificationChannel(channel);
        api.h().e(api.f(), "Notification channel " + name + " has been created");
    }

    @Override
    public Void call() {
        run();
        return null;
    }
}
