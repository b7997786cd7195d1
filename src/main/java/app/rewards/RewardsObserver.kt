/*
 * Applies each LiveData update from RewardsFragment to its views, with the constructor's kind
 * picking one branch of onChanged. Points feed the adapter and trigger a reload. State flags
 * toggle the list, empty view, error view and progress bar. Error flags open info dialogs, and a
 * coupon opens CouponsActivity and closes the sheet. The observer holds only the fragment and the
 * kind, so every branch looks its views up afresh via requireView(), which throws once the view is
 * gone.
 */
package app.rewards

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtils.createIntentWithExtra
import app.creditcard.observers.DispatchClickListener
import app.listeners.DialogHelper
import com.garritra.R
import com.garritra.models.Coupon
import com.garritra.models.PointsSummary
import com.garritra.models.Reward
import com.garritra.ui.coupons.CouponsActivity
import androidx.core.content.res.ResourcesCompat

/** Handles the fragment's LiveData updates; [kind] selects which stream is being observed. */
class RewardsObserver(private val fragment: RewardsFragment, private val kind: Int) : Observer<Any?> {
  override fun onChanged(data: Any?) {
    // Each branch casts data to the type its stream carries. A null or mismatched value makes the
    // cast throw.
    when (kind) {
      0 -> {
        // The bare cast smart-casts data to PointsSummary for the following lines.
        data as PointsSummary
        fragment.rewardsAdapter.setPoints(data.amount)
        // Every points update reloads the rewards, including the current value that LiveData
        // delivers when observation starts, if one is set.
        fragment.viewModel.loadFoodRewards()
      }
      1 -> {
        data as Boolean
        if (data) {
          fragment.requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)
            .visibility = View.GONE
          fragment.requireView().findViewById<View>(R.id.errorView).also {
            // The no-connection icon goes in the second slot of the relative drawable setter,
            // which places it above the message text.
            val drawable = ResourcesCompat.getDrawable(it.resources,
              R.drawable.ic_no_internet_connection, null)
            fragment.requireView().findViewById<AppCompatTextView>(R.id.errorMessage)
              .setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
            fragment.requireView().findViewById<AppCompatTextView>(R.id.errorMessage).text =
              fragment.getString(R.string.error_connection)
            fragment.requireView().findViewById<AppCompatTextView>(R.id.errorBtn).text = fragment.getString(R.string.refresh)
            fragment.requireView().findViewById<AppCompatTextView>(R.id.errorBtn)
              .setOnClickListener(DispatchClickListener(fragment))
            it.visibility = View.VISIBLE
          }
        } else {
          fragment.requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
        }
      }
      // A fresh list clears the empty and error states and shows the list again. Kinds 4 and 5
      // hide the list but never re-show it.
      2 -> {
        fragment.requireView().findViewById<View>(R.id.emptyRewardsView).visibility = View.GONE
        fragment.requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)
          .visibility = View.VISIBLE
        fragment.requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
        // Unchecked cast: the list's element type is not verified at runtime.
        fragment.rewardsAdapter.setItems(data as ArrayList<Reward>)
      }
      3 -> {
        data as Coupon
        // Without a context the activity isn't started, but the sheet is still hidden.
        fragment.context?.let { ctx ->
          fragment.startActivityForResult(
            createIntentWithExtra(ctx, CouponsActivity::class.java, "coupon_food", data),
            746)
        }
        fragment.listener?.setSheetVisible(false)
      }
      4 -> {
        data as Boolean
        if (data) {
          fragment.requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)
            .visibility = View.GONE
          fragment.requireView().findViewById<View>(R.id.emptyRewardsView).visibility =
            View.VISIBLE
        } else {
          fragment.requireView().findViewById<View>(R.id.emptyRewardsView).visibility = View.GONE
        }
      }
      5 -> {
        data as Boolean
        if (data) {
          fragment.requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)
            .visibility = View.GONE
          fragment.requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
          fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
          // Only the spinner is hidden here; the list reappears through kind 2.
          fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
      }
      6 -> {
        data as Boolean
        if (data) {
          fragment.requireView().findViewById<TextView>(R.id.rewardsRedeemBtn).isEnabled = false
          // Shares progressBar with kind 5, so whichever stream updates last sets its visibility.
          fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
          fragment.requireView().findViewById<TextView>(R.id.rewardsRedeemBtn).isEnabled = true
          fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
      }
      // Kinds 7 and 8 show a plain message with no action. These dialogs open only on true and
      // only with an attached activity.
      7 -> {
        data as Boolean
        if (data) {
          fragment.activity?.let {
            val message = fragment.getString(R.string.error_rewards_food_redeem_disabled)
            DialogHelper.showInfoDialog(it, null, message, null)
          }
        }
      }
      8 -> {
        data as Boolean
        if (data) {
          fragment.activity?.let {
            val message = fragment.getString(R.string.error_loyalty_points_disabled)
            DialogHelper.showInfoDialog(it, null, message, null)
          }
        }
      }
      9 -> {
        data as Boolean
        if (data) {
          fragment.activity?.let {
            val message = fragment.getString(R.string.error_loyalty_points_reward_out_of_stock)
            // Out of stock reloads the list but keeps the sheet open, unlike the
            // insufficient-points case.
            DialogHelper.showInfoDialog(it, null, message, RetryRedeemAction(fragment))
          }
        }
      }
      else -> {
        // Handles kind 10, the last kind the fragment registers, and any other unmatched kind.
        data as Boolean
        if (data) {
          fragment.activity?.let {
            val message =
              fragment.getString(R.string.error_loyalty_points_reward_insufficient_amount)
            DialogHelper.showInfoDialog(it, null, message, DismissRedeemAction(fragment))
          }
        }
      }
    }
  }
}
