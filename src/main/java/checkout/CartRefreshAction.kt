/*
 * A no-argument callback that asks the checkout screen's cart refresher to refresh.
 */
package checkout

import com.garritra.ui.checkout.CheckoutActivity

class CartRefreshAction(val activity: CheckoutActivity) : () -> Unit {
    override fun invoke() {
        activity.cartRefresher.refresh()
    }
}
