/*
 * Opens the Belnefen verification code screen under request 702, passing the cart price as
 * "cartPrice". When the cart or its price is null, the extra is null.
 */
package checkout

import android.content.Intent
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity

class ShowBelnefenCodeAction(val activity: CheckoutActivity) : () -> Unit {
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
