// Stands in for AndroidX ResourcesCompat.getDrawable (renamed); hands on to the real one.
package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class IconDrawable {
    private IconDrawable() {
    }

    public static Drawable create(Resources res, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }
}
