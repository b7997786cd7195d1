// Stands in for the CleverTap SDK facade (shrunk member names): records events, profiles, tokens
// and listeners in memory and lets the app run; nothing is sent anywhere.
package com.clevertap.android.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import clevertap.InboxListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CleverTapAPI {
    /** Debug level (setDebugLevel). */
    public static int c = 0;
    private static CleverTapAPI defaultInstance;

    public final Context a;
    public final CoreState b;
    private final String cleverTapId = "__" + UUID.randomUUID().toString().replace("-", "");
    private final Logger logger = new Logger();

    /** Everything the app pushed, in order: events as {name, attributes}, then profiles and logins. */
    public final List<Object[]> events = new ArrayList<>();
    public final List<Map<String, Object>> profiles = new ArrayList<>();
    public Location location;

    CleverTapAPI(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        b = new CoreState(new Config(readMeta(a, "CLEVERTAP_ACCOUNT_ID"), readMeta(a, "CLEVERTAP_TOKEN")));
    }

    private static String readMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get(key) : null;
            return value != null ? value.toString() : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /** getDefaultInstance. */
    public static synchronized CleverTapAPI i(Context context) {
        if (defaultInstance == null && context != null) {
            defaultInstance = new CleverTapAPI(context);
        }
        return defaultInstance;
    }

    /** The default instance looked up for notification channel work. */
    public static CleverTapAPI k(Context context) {
        return i(context);
    }

    /** Account id. */
    public String f() {
        return b.b.accountId;
    }

    /** CleverTap id of this device. */
    public String g() {
        return cleverTapId;
    }

    public Logger h() {
        return logger;
    }

    public void pushEvent(String name, Map<String, ?> attributes) {
        events.add(new Object[] {name, attributes == null ? new HashMap<>() : new HashMap<>(attributes)});
    }

    public void pushChargedEvent(Map<String, ?> details, List<? extends Map<String, ?>> items) {
        events.add(new Object[] {"Charged", new HashMap<>(details), new ArrayList<>(items)});
    }

    public void pushProfile(Map<String, ?> profile) {
        profiles.add(new HashMap<>(profile));
    }

    public void onUserLogin(Map<String, ?> profile) {
        profiles.add(new HashMap<>(profile));
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** Account configuration, handed to the inbox screen in its intent. */
    public static final class Config implements Parcelable {
        public final String accountId;
        public final String token;

        public Config(String accountId, String token) {
            this.accountId = accountId;
            this.token = token;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(accountId);
            out.writeString(token);
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in.readString(), in.readString());
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /** The SDK's core state: b config, f lock holder, g callbacks, h inbox controller, l push providers. */
    public static final class CoreState {
        public final Config b;
        public final Locks f = new Locks();
        public final Callbacks g = new Callbacks();
        public final InboxController h = new InboxController(g);
        public final PushProviders l = new PushProviders();

        CoreState(Config config) {
            b = config;
        }
    }

    public static final class Locks {
        public final Object c = new Object();
    }

    /** Listeners the app registered: t = display units listener, u = inbox listener. */
    public static final class Callbacks {
        public Object displayUnitListener;
        public InboxListener inboxListener;

        public void t(Object listener) {
            displayUnitListener = listener;
        }

        public void u(InboxListener listener) {
            inboxListener = listener;
        }
    }

    /** a() initialises the inbox; e is the inbox once initialised. */
    public static final class InboxController {
        private final Callbacks callbacks;
        public Inbox e;

        InboxController(Callbacks callbacks) {
            this.callbacks = callbacks;
        }

        public void a() {
            if (e == null) {
                e = new Inbox();
            }
            if (callbacks.inboxListener != null) {
                callbacks.inboxListener.setupInboxClick();
                callbacks.inboxListener.onDataLoaded();
            }
        }
    }

    /** Inbox messages held on the device; f() is the message count. */
    public static final class Inbox {
        public final List<Bundle> messages = new ArrayList<>();

        public synchronized int f() {
            return messages.size();
        }
    }

    /** Push tokens handed in, by provider. */
    public static final class PushProviders {
        public final Map<com.clevertap.android.sdk.pushnotification.c_2.a_2, String> tokens = new HashMap<>();

        public void j(String token, com.clevertap.android.sdk.pushnotification.c_2.a_2 type, boolean register) {
            if (register) {
                tokens.put(type, token);
            } else {
                tokens.remove(type);
            }
        }
    }

    /** SDK logger: e = debug message, o = error with throwable. */
    public static final class Logger {
        public void e(String accountId, String message) {
            Log.d("CleverTap:" + accountId, message);
        }

        public void o(String accountId, String message, Throwable error) {
            Log.e("CleverTap:" + accountId, message, error);
        }
    }
}
