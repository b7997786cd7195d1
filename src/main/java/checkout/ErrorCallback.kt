package checkout

import reactive.ValueConsumer
import reflection2.GenericHolder

/**
 * Error side of a checkout request: ends the loading states and hands the failure, with the error
 * body that the request's ErrorBodyCapture kept in [holder], to [CheckoutViewModel.handleError].
 * [code] tells the requests apart; they are all handled alike.
 */
class ErrorCallback(val viewModel: CheckoutViewModel, val holder: GenericHolder<*>, val code: Int) : ValueConsumer<Any> {
    override fun accept(it: Any?) {
        viewModel.paying.j(false)
        viewModel.cartLoading.j(false)
        viewModel.handleError(it as Throwable?, holder.value as String?)
    }
}
