package rewards

import com.garritra.models.Reward
import logging.Logger

/**
 * The rewards lists' callbacks: 0, 3 and 6 start the food, my-rewards and merchandise loads; 1, 4
 * and 7 receive their lists; 2, 5 and 8 their errors. Each rewards screen has its own view model,
 * so the food list goes to merchandiseRewards, which the food screen shows, and the other two to
 * rewards.
 */
class RewardsCallback(private val viewModel: RewardsViewModel, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            0, 3, 6 -> {
                viewModel.loading.value = true
                viewModel.errorState.value = false
                viewModel.loadingMerchandise.value = false
            }
            1, 4, 7 -> {
                val list = value as List<Reward>?
                viewModel.loading.value = false
                viewModel.emptyRewards.value = list.isNullOrEmpty()
                if (!list.isNullOrEmpty()) {
                    if (kind == 1) viewModel.merchandiseRewards.value = list else viewModel.rewards.value = list
                }
            }
            else -> {
                Logger.e(value as Throwable?, "loadRewards()")
                viewModel.loading.value = false
                viewModel.errorState.value = true
                viewModel.loadFailed.value = true
                viewModel.loadingMerchandise.value = true
            }
        }
    }
}
