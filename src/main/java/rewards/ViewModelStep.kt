package rewards

import com.garritra.models.Coupon

/** A reward redemption's steps: 11 it ended, 12 a merchandise reward was redeemed, 13 a food reward gave its coupon. */
class ViewModelStep(private val viewModel: RewardsViewModel, private val kind: Int) : io.reactivex.functions.Action, io.reactivex.functions.Consumer<Any?> {
    override fun run() {
        viewModel.redeemPending.value = false
    }

    override fun accept(value: Any?) {
        when (kind) {
            13 -> viewModel.coupon.value = value as Coupon
            else -> {
                viewModel.redeemSuccess.value = true
                viewModel.loadMerchandiseRewards()
            }
        }
    }
}
