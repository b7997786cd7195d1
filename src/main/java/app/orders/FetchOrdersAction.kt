/*
 * When the load state allows it, hides it, sets refreshing, then requests orders up to its limit
 * and stores the subscription in disposables, with three OrdersCallback instances indexed 0 to 2.
 */
package app.orders

internal class FetchOrdersAction(private val fragment: OrdersFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.run {
            if (loadState.isEnabled()) {
                loadState.hidden = true
                refreshing.value = true

                disposables.add(interactor.getOrders2(loadState.limit)
                        .c(OrdersCallback(this, 0))
                        .f(OrdersCallback(this, 1), OrdersCallback(this, 2)))
            }
        }
    }
}
