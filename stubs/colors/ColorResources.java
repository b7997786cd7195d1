// Stands in for AndroidX ContextCompat colour lookup (renamed): lock and ColorLookup.getColor.
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorResources {
    public static final Object lock = new Object();

    private ColorResources() {
    }

    public static final class ColorLookup {
        private ColorLookup() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
