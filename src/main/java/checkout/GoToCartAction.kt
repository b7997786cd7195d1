/*
 * Ends checkout with result code 771, returning the launching intent with the view model's coupon
 * error codes under "invalid_coupon_code".
 */
package checkout

import com.garritra.ui.checkout.CheckoutActivity

class GoToCartAction(private val activity: CheckoutActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        activity.setResult(771, activity.intent.putExtra("invalid_coupon_code", viewModel.couponErrorCodes))
        activity.finish()
    }
}
