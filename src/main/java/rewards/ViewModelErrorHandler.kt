package rewards

import logging.Logger
import reflection2.GenericHolder

/** A failed redemption: the error body kept in [holder] tells which message to show. */
class ViewModelErrorHandler(private val viewModel: RewardsViewModel, private val holder: GenericHolder<*>, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        Logger.e(value as Throwable?, "redeemReward()")
        viewModel.redeemPending.value = false
        viewModel.handleError(holder.value as String?)
    }
}
