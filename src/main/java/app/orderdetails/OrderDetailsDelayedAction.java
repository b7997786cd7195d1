/*
 * Lets OrderDetailsActivity re-run its map setup at a later point, using a map reference it stored
 * earlier, for whichever map provider kind selects.
 */
package app.orderdetails;

import com.huawei.hms.maps.HuaweiMap;
import com.garritra.ui.orderDetails.OrderDetailsActivity;
import intrinsics.Checks;
import com.google.android.gms.maps.GoogleMap;

/**
 * Work posted to run later. Kind 0 replays onMapReady with the stored Google map; any other
 * kind replays it with the stored Huawei map.
 */
public final class OrderDetailsDelayedAction implements Runnable {
    public final int kind;
    public final Object activity;

    public OrderDetailsDelayedAction(OrderDetailsActivity orderDetailsActivity, int i) {
        this.kind = i;
        this.activity = orderDetailsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                GoogleMap googleMap = activity.map;
                // The stored Google map must already be assigned when this runs. checkNotNull
                // stops here rather than passing null into onMapReady.
                Checks.checkNotNull(googleMap);
                activity.onMapReady(googleMap);
                break;
            default:
                OrderDetailsActivity activity2 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity2, "this$0");
                HuaweiMap map = activity2.huaweiMap;
                // The same requirement applies to huaweiMap for every non-zero kind.
                Checks.checkNotNull(map);
                activity2.onMapReady(map);
                break;
        }
    }
}
