/*
 * Asks the fragment's view model to update the selected order's status with true.
 */
package app.orders

internal class AddAvailableItemsRef(private val fragment: OrdersFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.run {
            updateOrderStatus(selectedOrderId, true)
        }
    }
}
