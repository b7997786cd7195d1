// Stands in for AndroidX ContextCompat drawable lookup (renamed): LOCK and Drawables.getDrawable.
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Drawables.getDrawable goes through AppCompatResources here, not ContextCompat.
 */
public final class ColorResources {
    public static final Object LOCK = new Object();

    private ColorResources() {
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return AppCompatResources.getDrawable(context, id);
        }
    }
}
