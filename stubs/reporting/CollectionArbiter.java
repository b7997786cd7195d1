// Stands in for Firebase Crashlytics' DataCollectionArbiter (renamed): whether crash collection is on,
// kept in the app's preferences, and a task completed while it is on.
package reporting;

import android.content.Context;
import android.content.SharedPreferences;
import appcore.CoreApp;
import async.CompletionSource;

public final class CollectionArbiter {
    static final String KEY = "firebase_crashlytics_collection_enabled";

    public final Object taskLock = new Object();
    public final CoreApp coreApp;
    public final SharedPreferences preferences;
    public boolean fromManifest = true;
    public Boolean collectionEnabled;
    public boolean taskResolved;
    public CompletionSource<Void> dataCollectionTask = new CompletionSource<>();

    public CollectionArbiter(Context context) {
        coreApp = CoreApp.initialize(context);
        preferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        collectionEnabled = readCollectionEnabled(context);
    }

    /** The stored setting, or null when none is stored. */
    public Boolean readCollectionEnabled(Context context) {
        return preferences.contains(KEY) ? preferences.getBoolean(KEY, true) : null;
    }

    public synchronized boolean isCollectionEnabled() {
        return collectionEnabled == null || collectionEnabled;
    }
}
