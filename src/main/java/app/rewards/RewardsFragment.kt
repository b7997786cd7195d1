/*
 * Shows the food rewards list inside a PointsActivity and reports to a host that implements
 * FoodRewardsListener. When the view is created, it gets a fragment-scoped RewardsViewModel, sets
 * up the RecyclerView, and registers one RewardsObserver per LiveData stream. Each observer is
 * tagged with the kind number that picks its branch. New points and becoming visible both reload
 * the rewards, and a selected reward is redeemed only after the user confirms.
 */
package app.rewards

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.common.LiveDataExtensions.observe
import app.listeners.DialogHelper
import app.listeners.RewardListener
import app.rewards2.RewardsAdapter
import com.garritra.R
import com.garritra.models.Reward
import com.garritra.ui.points.PointsActivity
import rewards.RewardsViewModel

class RewardsFragment : Fragment(R.layout.fragment_rewards), RewardListener {
  interface FoodRewardsListener {
    fun setSheetVisible(visible: Boolean)
  }

  /**
   * Set in onAttach and cleared in onDetach. Callers use ?. so any call after detach does nothing.
   */
  var listener: FoodRewardsListener? = null
  /**
   * Assigned only in onViewCreated. Reading it earlier, for example from onHiddenChanged before
   * any view exists, throws.
   */
  lateinit var viewModel: RewardsViewModel
  val rewardsAdapter: RewardsAdapter = RewardsAdapter(this, 0)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Attaching fails right away if the host can't receive sheet visibility calls.
    if (context !is FoodRewardsListener) {
      throw RuntimeException("$context must implement FoodRewardsListener")
    }
    listener = context
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  /**
   * Hide and show transactions don't call onResume, so screen tracking and the reload happen here
   * instead. They run only when the activity reports this fragment as current. The cast throws if
   * the host is not a PointsActivity.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      if ((activity as PointsActivity).getCurrentFragment() is RewardsFragment) {
        AnalyticsTracker.trackScreen("Food Rewards")
        viewModel.loadFoodRewards()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackScreen("Food Rewards")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel = ViewModelProvider(this).get(RewardsViewModel::class.java)
    requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView).setHasFixedSize(true)
    requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView).layoutManager =
      LinearLayoutManager(activity)
    requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView).adapter = rewardsAdapter
    // Points come from the activity's view model and are bound to the view's lifecycle.
    observe((activity as PointsActivity).getViewModel().pointsSummary,
      viewLifecycleOwner, RewardsObserver(this, 0))
    // Each kind number must match its branch in RewardsObserver.onChanged; a mismatch casts data
    // to the wrong type.
    observe(viewModel.merchandiseRewards, viewLifecycleOwner,
      RewardsObserver(this, 2))
    observe(viewModel.coupon, viewLifecycleOwner,
      RewardsObserver(this, 3))
    observe(viewModel.emptyRewards, viewLifecycleOwner,
      RewardsObserver(this, 4))
    observe(viewModel.loading, viewLifecycleOwner,
      RewardsObserver(this, 5))
    observe(viewModel.redeemPending, viewLifecycleOwner,
      RewardsObserver(this, 6))
    observe(viewModel.foodRewardsDisabled, viewLifecycleOwner,
      RewardsObserver(this, 7))
    observe(viewModel.loyaltyPointsDisabled, viewLifecycleOwner,
      RewardsObserver(this, 8))
    observe(viewModel.rewardUnavailable, viewLifecycleOwner,
      RewardsObserver(this, 9))
    observe(viewModel.insufficientPoints, viewLifecycleOwner,
      RewardsObserver(this, 10))
    observe(viewModel.loadingMerchandise, viewLifecycleOwner,
      RewardsObserver(this, 1))
  }

  override fun onRewardSelected(reward: Reward) {
    // No dialog opens when the fragment is detached. The confirmed reward's id goes straight to
    // redeemReward.
    context?.let { ctx ->
      DialogHelper.showRedeemConfirmationDialog(ctx, reward) { rewardId ->
        viewModel.redeemReward(rewardId)
      }
    }
  }
}
