/*
 * Checks img with Checks.checkNotNull using src, applies the given visibility to it, then returns
 * the holder's cached view at index.
 */
package app.orders2;

import android.view.View;
import android.widget.ImageView;

import app.util.Checks;

public final class ViewVisibility {
    public static View bindView(ImageView img, String src, int visibility, OrderViewHolder holder, int index) {
        Checks.checkNotNull(img, src);
        img.setVisibility(visibility);
        return holder.findViewCached(index);
    }
}
