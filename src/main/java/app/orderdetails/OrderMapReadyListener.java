/*
 * Forwards a ready Huawei map to the OrderDetailsActivity it was built with.
 */
package app.orderdetails;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.garritra.ui.orderDetails.OrderDetailsActivity;
import intrinsics.Checks;

public final class OrderMapReadyListener implements OnMapReadyCallback {
    public final int kind;
    public final Object activity;

    public OrderMapReadyListener(OrderDetailsActivity orderDetailsActivity, int i) {
        this.kind = i;
        this.activity = orderDetailsActivity;
    }

    @Override // com.huawei.hms.maps.OnMapReadyCallback
    public final void onMapReady(HuaweiMap huaweiMap) {
        // All three branches make the same call, so kind has no effect on the result. Every value,
        // including unexpected ones, ends in the same onMapReady call with the map just received.
        switch (this.kind) {
            case 0:
                OrderDetailsActivity activity = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity, "this$0");
                activity.onMapReady(huaweiMap);
                break;
            case 1:
                OrderDetailsActivity activity2 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity2, "this$0");
                activity2.onMapReady(huaweiMap);
                break;
            default:
                OrderDetailsActivity activity3 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(activity3, "this$0");
                activity3.onMapReady(huaweiMap);
                break;
        }
    }
}
