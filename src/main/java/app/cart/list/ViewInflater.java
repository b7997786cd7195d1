/*
 * Inflates a layout using a LayoutInflater from the parent view's context, passing container and
 * attach flag unchanged, then null-checks the root under the hint label.
 */
package app.cart.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import checks.Checks;

public final class ViewInflater {

    public static View inflate2(ViewGroup parent, int layoutResId, ViewGroup container, boolean attachToParent, String hint) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, container, attachToParent);
        Checks.checkNotNullValue(rootView, hint);
        return rootView;
    }

}
