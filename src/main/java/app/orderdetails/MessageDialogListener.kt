package app.orderdetails

import com.garritra.ui.orderDetails.OrderDetailsActivity

/** "Add anyway" in the unavailable-items dialog: reorders with the items that are still available. */
class MessageDialogListener(private val activity: OrderDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.loadOrder(true)
    }
}
