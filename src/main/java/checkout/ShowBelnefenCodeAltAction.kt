package checkout

import android.content.Intent
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity

/**
 * Same as ShowBelnefenCodeAction, with the same request 702, so the result cannot tell them apart.
 */
class ShowBelnefenCodeAltAction(val activity: CheckoutActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        val price = viewModel.cart.value?.price
        activity.startActivityForResult(
            Intent(activity, BelnefenVerificationCodeActivity::class.java)
                .putExtra("cartPrice", price),
            702
        )
    }
}
