/*
 * Handles every LiveData update for RewardsFragment in one onChanged, choosing a branch by the
 * index given at construction. Each branch casts the value to the type its LiveData carries and
 * then works on the fragment's views, adapter, view model and listener, or on PointsActivity's
 * view model. The loading, pending, empty and load-failed branches react to both true and false.
 * The dialog branches act only on true and do nothing while the fragment has no activity or
 * context.
 */
package app.ui.rewards

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import app.creditcard.observers.DispatchClickListener
import app.listeners.DialogHelper
import com.garritra.R
import com.garritra.models.PointsSummary
import com.garritra.models.Reward
import com.garritra.ui.points.PointsActivity
import kotlinx.android.synthetic.main.fragment_rewards.*

// One observer class for all of the fragment's LiveData; the index picks the handled value.
internal class RewardsObserver(private val fragment: RewardsFragment, private val paymentType: Int) :
    Observer<Any?> {

    // The casts are unchecked against the index, so an observer built with the wrong index, or a
    // null Boolean, throws at the cast.
    override fun onChanged(t: Any?) {
        when (paymentType) {
            0 -> {
                // A nullable cast, so a null summary is ignored; a non-null one is copied into
                // PointsActivity's view model, where index 3 reads it later, and its amount goes
                // to the adapter.
                val summary = t as PointsSummary?
                if (summary != null) {
                    (fragment.activity as PointsActivity).getViewModel().pointsSummary.j(summary)
                    fragment.rewardsAdapter.setPoints(summary.amount)
                }
            }
            1 -> {
                val insufficient = t as Boolean
                // Dismissing this dialog reloads the rewards and hides the host's sheet.
                if (insufficient) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(R.string.error_loyalty_points_reward_insufficient_amount)
                        DialogHelper.showInfoDialog(activity, null, message) {
                            fragment.viewModel.loadMerchandiseRewards()
                            fragment.listener?.setSheetVisible(false)
                        }
                    }
                }
            }
            2 -> {
                val loadFailed = t as Boolean
                // On failure the list is hidden and the error view shows a no-internet icon, a
                // connection message and a refresh button that dispatches to the fragment; on
                // false only the error view is hidden, and index 3 makes the list visible again.
                if (loadFailed) {
                    fragment.rewardsRecyclerView.setVisibility(View.GONE)
                    val errorView = fragment.errorView
                    val statusDrawable = ResourcesCompat.getDrawable(
                        errorView.getResources(),
                        R.drawable.ic_no_internet_connection,
                        null
                    )
                    // The relative compound drawable arguments are start, top, end, bottom, so the
                    // icon sits above the message text.
                    fragment.errorMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, statusDrawable, null, null)
                    fragment.errorMessage.setText(fragment.getString(R.string.error_connection))
                    fragment.errorBtn.setText(fragment.getString(R.string.refresh))
                    fragment.errorBtn.setOnClickListener(DispatchClickListener(fragment))
                    errorView.setVisibility(View.VISIBLE)
                } else {
                    fragment.errorView.setVisibility(View.GONE)
                }
            }
            3 -> {
                // Arriving rewards put the screen in list state, hiding the empty and error views.
                fragment.emptyRewardsView.setVisibility(View.GONE)
                fragment.rewardsRecyclerView.setVisibility(View.VISIBLE)
                fragment.errorView.setVisibility(View.GONE)
                // Points are set from the shared summary before the items, so the adapter holds
                // the current balance when the rows arrive.
                val summary = (fragment.activity as PointsActivity).getViewModel().pointsSummary.value
                if (summary != null) {
                    fragment.rewardsAdapter.setPoints(summary.amount)
                }
                // The unchecked cast requires the LiveData to hold an ArrayList of Reward.
                fragment.rewardsAdapter.setItems(t as ArrayList<Reward>)
            }
            4 -> {
                val emptyRewards = t as Boolean
                // The empty message goes into errorText, shown inside emptyRewardsView while the
                // list is hidden.
                if (emptyRewards) {
                    fragment.rewardsRecyclerView.setVisibility(View.GONE)
                    fragment.emptyRewardsView.setVisibility(View.VISIBLE)
                    fragment.errorText.setText(
                        fragment.getString(R.string.loyalty_points_rewards_merchandise_empty)
                    )
                } else {
                    fragment.emptyRewardsView.setVisibility(View.GONE)
                }
            }
            5 -> {
                val loading = t as Boolean
                // Loading hides the list and error view; false only hides the progress bar and
                // leaves the list to index 3 or 2.
                if (loading) {
                    fragment.rewardsRecyclerView.setVisibility(View.GONE)
                    fragment.errorView.setVisibility(View.GONE)
                    fragment.progressBar.setVisibility(View.VISIBLE)
                } else {
                    fragment.progressBar.setVisibility(View.GONE)
                }
            }
            6 -> {
                val redeemed = t as Boolean
                // Dismissing this dialog calls onRedeemSuccessListener, so the sheet closes only
                // after the user has seen the message.
                if (redeemed) {
                    val context = fragment.context
                    if (context != null) {
                        val message = fragment.getString(R.string.loyalty_points_reward_will_contact_you)
                        DialogHelper.showInfoDialog(context, null, message, fragment::onRedeemSuccessListener)
                    }
                }
            }
            7 -> {
                val pending = t as Boolean
                // The button and progress bar toggle together, so the button cannot start a second
                // redeem while one is in flight.
                if (pending) {
                    fragment.rewardsRedeemBtn.setEnabled(false)
                    fragment.progressBar.setVisibility(View.VISIBLE)
                } else {
                    fragment.rewardsRedeemBtn.setEnabled(true)
                    fragment.progressBar.setVisibility(View.GONE)
                }
            }
            8 -> {
                val merchandiseRewardsDisabled = t as Boolean
                // Indexes 8, 9 and 10 follow one pattern: on true, show an info dialog with that
                // index's message and no dismiss callback.
                if (merchandiseRewardsDisabled) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(R.string.error_rewards_merchandise_redeem_disabled)
                        DialogHelper.showInfoDialog(activity, null, message, null)
                    }
                }
            }
            9 -> {
                val error = t as Boolean
                if (error) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(R.string.error_loyalty_points_reward_redeem_connection)
                        DialogHelper.showInfoDialog(activity, null, message, null)
                    }
                }
            }
            10 -> {
                val error = t as Boolean
                if (error) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(R.string.error_loyalty_points_disabled)
                        DialogHelper.showInfoDialog(activity, null, message, null)
                    }
                }
            }
            else -> {
                // Covers index 11, rewardUnavailable, and any index not matched above; dismissing
                // the out-of-stock dialog reloads the rewards.
                if (t as Boolean) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(R.string.error_loyalty_points_reward_out_of_stock)
                        DialogHelper.showInfoDialog(activity, null, message) { fragment.viewModel.loadMerchandiseRewards() }
                    }
                }
            }
        }
    }
}
