/*
 * Looks up the cached view for id in the activity and applies visibility i to it.
 */
package app.orderdetails;

import android.view.View;

import com.garritra.ui.orderDetails.OrderDetailsActivity;

public final class ViewVisibilityHelper {
    public static void setViewVisibility(OrderDetailsActivity context, int id, String s, int i) {
        View view = context.findCachedView(id);
        view.setVisibility(i);
    }
}
