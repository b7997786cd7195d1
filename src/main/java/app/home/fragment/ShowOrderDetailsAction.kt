/*
 * Runs as a no-argument callback that opens the view model's current order, doing nothing while it
 * is null.
 */
package app.home.fragment

import com.garritra.models.Order

class ShowOrderDetailsAction (
    private val receiver: MenuFragment
) : Function0<Unit> {

    override fun invoke() {
        val order: Order? = receiver.viewModel.order.value
        if (order != null) {
            receiver.openOrderDetails(order)
        }
    }
}
