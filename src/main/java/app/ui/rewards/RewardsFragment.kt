/*
 * Shows the merchandise rewards list and runs reward redemption. The host activity must implement
 * RewardsListener, and the fragment also expects to sit in a PointsActivity. onViewCreated gets a
 * RewardsViewModel and registers one RewardsObserver per LiveData, each with its own index, so the
 * observers drive the visible state. onResume and onHiddenChanged reload the rewards. Tapping a
 * reward opens a confirmation dialog, and confirming starts a redeem request chained through the
 * view model; on success the host is told to hide its sheet.
 */
package app.ui.rewards

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.callbacks2.MultiHandler
import app.callbacks2.ChainHelper
import app.listeners.DialogHelper
import app.listeners.RewardListener
import app.rewards2.RewardsAdapter
import app.ui.FlowableSubscribeTransformer
import com.garritra.R
import com.garritra.models.Reward
import com.garritra.ui.points.PointsActivity
import reflection2.GenericHolder
import kotlinx.android.synthetic.main.fragment_rewards.*
import rewards.RewardsViewModel
import rewards.ViewModelErrorHandler
import rewards.ViewModelStep

class RewardsFragment() : Fragment(R.layout.fragment_rewards), RewardListener {

    /**
     * Passing this as the RewardListener routes row taps to onRewardSelected; the field is
     * internal so RewardsObserver can push points and items into it.
     */
    internal val rewardsAdapter = RewardsAdapter(this, 1)
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window and callers go
     * through ?. calls.
     */
    internal var listener: RewardsListener? = null
    /**
     * Assigned in onViewCreated; onResume and onHiddenChanged read it, so they rely on the view
     * having been created first.
     */
    internal lateinit var viewModel: RewardsViewModel


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement RewardsListener fails here with a RuntimeException, at
        // attach time rather than at first use.
        if (context is RewardsListener) listener = context
        else throw RuntimeException("$context must implement RewardsListener")
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when the fragment becomes visible and PointsActivity reports it as the
        // current fragment; a host that is not a PointsActivity throws on the cast.
        if (!hidden && (activity as PointsActivity).getCurrentFragment() is RewardsFragment) {
            AnalyticsTracker.trackScreen("Merchandise Rewards")
            viewModel.loadMerchandiseRewards()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking and reloading on every resume refreshes the list each time the user returns to
        // the screen.
        AnalyticsTracker.trackScreen("Merchandise Rewards")
        viewModel.loadMerchandiseRewards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment; the points balance shared with other screens
        // lives instead in PointsActivity's view model, which observer index 0 writes to.
        viewModel = ViewModelProvider(this).get(RewardsViewModel::class.java)
        rewardsRecyclerView.setHasFixedSize(true)
        rewardsRecyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
        rewardsRecyclerView.setAdapter(rewardsAdapter)
        // Each observer index must match the value type of the LiveData it observes. pointsSummary
        // also uses the view's lifecycle, like the others.
        viewModel.pointsSummary.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 0))
        viewModel.rewards.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 3))
        viewModel.emptyRewards.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 4))
        viewModel.loading.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 5))
        viewModel.redeemSuccess.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 6))
        viewModel.redeemPending.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 7))
        viewModel.merchandiseRewardsDisabled.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 8))
        viewModel.genericError.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 9))
        viewModel.loyaltyPointsDisabled.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 10))
        viewModel.rewardUnavailable.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 11))
        // Registration order has no effect; only the index decides which branch of RewardsObserver
        // handles each value, so insufficientPoints and loadFailed use 1 and 2 although they are
        // registered last.
        viewModel.insufficientPoints.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 1))
        viewModel.loadFailed.observe(viewLifecycleOwner, RewardsObserver(this@RewardsFragment, 2))
    }

    override fun onRewardSelected(reward: Reward) {
        // With no attached context the tap is ignored and no dialog appears.
        val context = context ?: return
        DialogHelper.showRedeemConfirmationDialog(
            context,
            reward,
            ::onRedeemConfirmClickListener
        )
    }

    /**
     * Receives the points amount from the confirmation dialog; an amount of zero or less skips the
     * network call and goes to genericError, which observer index 9 shows as the redeem connection
     * error.
     */
    private fun onRedeemConfirmClickListener(pointsAmount: Int) {
        if (pointsAmount > 0) {
            // The error capture and the error handler share this holder.
            val networkTransaction = GenericHolder<Any>()
            // redeemPending feeds observer index 7, which disables the redeem button and shows the
            // progress bar.
            viewModel.redeemPending.j(true)
            // Builds the redeem call from viewModel.interactor's API for pointsAmount, wraps it
            // with error capture into networkTransaction with index 9, and passes the chain to
            // viewModel.disposables.
            viewModel.disposables.b(ChainHelper.withErrorCapture(networkTransaction, 9,
                viewModel.interactor.createApi().redeemingMerchandise(pointsAmount)
                    .e(MultiHandler.REWARD_PASS_THROUGH).b(FlowableSubscribeTransformer.INSTANCE))
                .c(ViewModelStep(viewModel, 11))
                .f(ViewModelStep(viewModel, 12),
                    ViewModelErrorHandler(viewModel, networkTransaction, 1)))
        } else viewModel.genericError.j(true)
    }

    /**
     * Runs when the redeem success dialog from observer index 6 is dismissed, and asks the host to
     * hide its sheet.
     */
    internal fun onRedeemSuccessListener() {
        listener?.setSheetVisible(false)
    }


    /**
     * Implemented by the host activity, which owns the sheet this fragment lives in.
     */
    interface RewardsListener { fun setSheetVisible(visible: Boolean) }
}
