/*
 * Sets the TextView to the string resource resolved by the activity, then returns the activity's
 * cached view for id.
 */
package app.orderdetails;

import android.view.View;
import android.widget.TextView;

import com.garritra.ui.orderDetails.OrderDetailsActivity;

public final class StringTextHelper {
    public static View setStringTextAndFind(OrderDetailsActivity context, int stringRes, TextView view, int id) {
        view.setText(context.getString(stringRes));
        return context.findCachedView(id);
    }
}
