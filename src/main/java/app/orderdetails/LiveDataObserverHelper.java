/*
 * Builds an OrderDetailsObserver for context and kind and hands it, together with owner, to
 * liveData through e.
 */
package app.orderdetails;

import com.garritra.ui.orderDetails.OrderDetailsActivity;

public final class LiveDataObserverHelper {
    public static void observe(OrderDetailsActivity context, int kind, androidx.lifecycle.r_2 liveData,
            OrderDetailsActivity owner) {
        liveData.e(owner, new OrderDetailsObserver(context, kind));
    }
}
