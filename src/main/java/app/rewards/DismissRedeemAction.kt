/*
 * Reloads food rewards and then hides the host's sheet; it is used as an info dialog action.
 */
package app.rewards

class DismissRedeemAction(private val fragment: RewardsFragment) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.loadFoodRewards()
    fragment.listener?.setSheetVisible(false)
  }
}
