// Stand-in for ExoPlayer's Util.SDK_INT under a renamed package: the platform's API level.
package util;

import android.os.Build;

public final class ApiCompat {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private ApiCompat() {
    }
}
