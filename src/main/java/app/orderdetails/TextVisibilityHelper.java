/*
 * Applies visibility i to the TextView, then returns the activity's cached view for id so the
 * caller can chain the next update.
 */
package app.orderdetails;

import android.view.View;
import android.widget.TextView;

import com.garritra.ui.orderDetails.OrderDetailsActivity;

public final class TextVisibilityHelper {
    public static View setVisibilityAndFind(TextView view, String s, int i, OrderDetailsActivity context, int id) {
        view.setVisibility(i);
        return context.findCachedView(id);
    }
}
