package app.coupons

import com.garritra.models.Coupon

// Shared callback for the coupon requests; the case number selects what it does.
class CouponCallback constructor(private val viewModel: CouponsViewModel, private val case: Int) : io.reactivex.functions.Action, io.reactivex.functions.Consumer<Any?> {
	/**
	 * Case 1 gets the list, case 2 the error; others expect a Coupon.
	 */
	override fun accept(value: Any?) {
		when (case) {
			1 -> viewModel.onReceivedCoupons(value as List<Coupon>?)
			2 -> viewModel.onFailedFetchCoupons(value as Throwable?)
			else -> viewModel.onCouponAdded(value as Coupon)
		}
	}

	/**
	 * Cases other than 5 and 6 clear loading.
	 */
	override fun run() {
		when (case) {
			5 -> viewModel.onRedeemRequestFinished()
			6 -> viewModel.onAddCouponRequestFinished()
			else -> viewModel.onRequestFinished()
		}
	}
}
