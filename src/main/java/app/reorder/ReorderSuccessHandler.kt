package app.reorder

import app.analytics2.AnalyticsTracker
import app.home.fragment.HomeViewModel
import com.garritra.models.CartResult
import io.reactivex.functions.Consumer

/** The last order went back into the cart: tracked, the reorder card is done and the cart tab opens. */
class ReorderSuccessHandler(private val orderId: Int, private val storeId: Int, private val viewModel: HomeViewModel) :
    Consumer<CartResult> {

    override fun accept(result: CartResult) {
        AnalyticsTracker.trackReorder(orderId, storeId, "home")
        viewModel.userManager.setShowReorder(false)
        viewModel.orderCompleted.value = true
    }
}
