// Stands in for the Kochava tracker facade: records the app GUID and context it is started with.
package com.kochava.tracker;

import android.content.Context;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public Context context;
    public String appGuid;
    public boolean started;

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void startWithAppGuid(Context context, String appGuid) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appGuid = appGuid;
        this.started = true;
    }
}
