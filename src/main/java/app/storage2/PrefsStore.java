/*
 * Caches one SharedPreferences file named ucs.sdk behind static helpers that read and write int
 * and string values under a given key.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsStore {
    public static SharedPreferences prefs;
    /**
     * Synchronized so that concurrent first calls create only one instance; after that the ctx
     * argument is not used.
     */
    public static synchronized SharedPreferences getPrefs(Context ctx) {
        if(prefs == null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Device-protected storage: since SDK 24
                Context directBootContext = ctx.createDeviceProtectedStorageContext();
                prefs = directBootContext.getSharedPreferences("ucs.sdk", Context.MODE_PRIVATE);
            } else {
                prefs = ctx.getApplicationContext().getSharedPreferences("ucs.sdk", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }
    public static int getInt2(String key, int def, Context ctx) {
        return getPrefs(ctx).getInt(key, def);
    }
    public static String getString2(String key, String def, Context ctx) {
        return getPrefs(ctx).getString(key, def);
    }
    public static void putInt2(String key, int val, Context ctx) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failures.
        getPrefs(ctx).edit().putInt(key, val).apply();
    }
    public static void putString2(String key, String val, Context ctx) {
        getPrefs(ctx).edit().putString(key, val).apply();
    }
}
