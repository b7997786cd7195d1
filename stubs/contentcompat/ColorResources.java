// Stands in for AndroidX ContextCompat.checkSelfPermission (renamed); hands on to the real one.
package contentcompat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorResources {
    private ColorResources() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
