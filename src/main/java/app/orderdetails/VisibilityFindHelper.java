/*
 * Applies visibility i to the cached view id1, then returns the cached view id2 for the caller's
 * next step.
 */
package app.orderdetails;

import android.view.View;

import com.garritra.ui.orderDetails.OrderDetailsActivity;

public final class VisibilityFindHelper {
    public static View setVisibilityAndFindNext(OrderDetailsActivity context, int id1, String s, int i, int id2) {
        context.findCachedView(id1).setVisibility(i);
        return context.findCachedView(id2);
    }
}
