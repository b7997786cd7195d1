/*
 * A dialog action that only reloads food rewards and leaves the host's sheet open.
 */
package app.rewards

class RetryRedeemAction(private val fragment: RewardsFragment) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.loadFoodRewards()
  }
}
