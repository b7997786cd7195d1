// Stands in for CleverTap's "create notification channel group" task (shrunk name): creates the
// group through NotificationManager when run.
package com.clevertap.android.sdk;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Callable;

public final class j_2 implements Runnable, Callable<Void> {
    private final Context context;
    private final String groupId;
    private final CharSequence name;
    private final CleverTapAPI api;

    public j_2(Context context, String groupId, CharSequence name, CleverTapAPI api) {
        this.context = context;
        this.groupId = groupId;
        this.name = name;
        this.api = api;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, name));
            api.h().e(api.f(), "Notification channel group " + name + " has been created");
        }
    }

    @Override
    public Void call() {
        run();
        return null;
    }
}
