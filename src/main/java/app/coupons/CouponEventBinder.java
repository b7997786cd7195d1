/*
 * Registers a new CouponsObserver for activity and mode on liveData, passing owner to observe.
 */
package app.coupons;

import androidx.lifecycle.r_2;

import com.garritra.ui.coupons.CouponsActivity;

public final class CouponEventBinder {
    public static void bindCouponEvents(CouponsActivity activity, int mode, r_2 liveData, CouponsActivity owner) {
        liveData.observe(owner, new CouponsObserver(activity, mode));
    }
}
