/*
 * Computes, once when the class loads, the files directory path with a trailing separator and a
 * library path inside it, using device-protected storage from API 24; SystemUtils.init must run
 * first.
 */
package app.storage;

import android.content.Context;
import android.os.Build;

import app.system.SystemUtils;

import java.io.File;

public class StoragePaths {

    public static final String filesDirPath;

    public static final String vdrLibraryPath;

    static {
        final Context context = SystemUtils.getContext();
        final Context sContext = Build.VERSION.SDK_INT >= 24
                ? context.createDeviceProtectedStorageContext() : context;

        String prefix = sContext.getFilesDir().getPath() + File.separator;
        filesDirPath = prefix;
        vdrLibraryPath = prefix + "libVdr.so";

    }
}
