package app.coupons

import com.garritra.models.Coupon
import com.garritra.ui.coupons.CouponsActivity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards one Coupon to CouponsActivity.onRedeemConfirmClickListener; the receiver must be a
 * non-null CouponsActivity.
 */
class CouponRedeemFunction constructor(receiver: CouponsActivity?) : FunctionReferenceImpl(1, receiver, CouponsActivity::class.java, "onRedeemConfirmClickListener", "onRedeemConfirmClickListener(Lcom/garritra/models/Coupon;)V", 0), Function1<Coupon, Unit> {
	override operator fun invoke(coupon: Coupon) {
		(receiver as CouponsActivity).onRedeemConfirmClickListener(coupon)
	}
}
