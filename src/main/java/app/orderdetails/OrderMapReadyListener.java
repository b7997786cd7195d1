package app.orderdetails;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.garritra.ui.orderDetails.OrderDetailsActivity;
import intrinsics.Checks;

/**
 * All three branches do the same thing: each forwards the ready map to
 * OrderDetailsActivity.onMapReady, whatever kind it was built with.
 */
public final class OrderMapReadyListener implements OnMapReadyCallback {
    public final int kind;
    public final Object activity;

    public OrderMapReadyListener(OrderDetailsActivity orderDetailsActivity, int i) {
        this.kind = i;
        this.activity = orderDetailsActivity;
    }

    @Override // com.huawei.hms.maps.OnMapReadyCallback
    public final void onMapReady(HuaweiMap huaweiMap) {
        switch (this.kind) {
            case 0:
                OrderDetailsActivity this$0 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(this$0, "this$0");
                this$0.onMapReady(huaweiMap);
                break;
            case 1:
                OrderDetailsActivity this$02 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(this$02, "this$0");
                this$02.onMapReady(huaweiMap);
                break;
            default:
                OrderDetailsActivity this$03 = (OrderDetailsActivity) this.activity;
                Checks.checkNotNullParameter(this$03, "this$0");
                this$03.onMapReady(huaweiMap);
                break;
        }
    }
}
