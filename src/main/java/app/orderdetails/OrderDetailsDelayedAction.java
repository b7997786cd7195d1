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
                OrderDetailsActivity this$0 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(this$0, "this$0");
                GoogleMap googleMap = this$0.map;
                // Throws if the map field is still null when this runs, so the action must only be
                // posted after the map has been assigned.
                Checks.checkNotNull(googleMap);
                this$0.onMapReady(googleMap);
                break;
            default:
                OrderDetailsActivity this$02 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(this$02, "this$0");
                HuaweiMap map = this$02.huaweiMap;
                Checks.checkNotNull(map);
                this$02.onMapReady(map);
                break;
        }
    }
}
