/*
 * Puts the order's status from getOrderStatus(context) into the TextView, then returns the
 * activity's cached view for id.
 */
package app.orderdetails;

import android.view.View;
import android.widget.TextView;

import com.garritra.models.Order;
import com.garritra.ui.orderDetails.OrderDetailsActivity;

public final class OrderStatusHelper {
    public static View setStatusTextAndFind(Order order, OrderDetailsActivity context, TextView view, int id) {
        view.setText(order.getOrderStatus(context));
        return context.findCachedView(id);
    }
}
