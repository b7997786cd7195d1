/*
 * Passes the coupon a function is called with to the activity's redeem-confirm handler, so the
 * handler can be given where a function is expected.
 */
package app.coupons

import com.garritra.models.Coupon
import com.garritra.ui.coupons.CouponsActivity

class CouponRedeemFunction constructor(private val receiver: CouponsActivity?) : Function1<Coupon, Unit> {
	override operator fun invoke(coupon: Coupon) {
		(receiver as CouponsActivity).onRedeemConfirmClickListener(coupon)
	}
}
