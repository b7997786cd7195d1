/*
 * A no-argument callback that opens the checkout screen's store list.
 */
package checkout

import com.garritra.ui.checkout.CheckoutActivity

class ChangeBtnAction(private val activity: CheckoutActivity) : () -> Unit {
    override fun invoke() {
        activity.openStores()
    }
}
