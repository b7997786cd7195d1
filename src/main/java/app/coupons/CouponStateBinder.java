/*
 * Registers a new CouponStateObserver for activity and mode on liveData, passing owner to observe.
 */
package app.coupons;

import androidx.lifecycle.r_2;

import com.garritra.ui.coupons.CouponsActivity;

public final class CouponStateBinder {
    public static void bindCouponState(CouponsActivity activity, int mode, r_2 liveData, CouponsActivity owner) {
        liveData.observe(owner, new CouponStateObserver(activity, mode));
    }
}
