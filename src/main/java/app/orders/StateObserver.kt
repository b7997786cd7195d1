/*
 * Applies view model events to the orders screen, with one StateObserver per index. The index
 * decides how the untyped event is cast and what it changes. The cases cover the orders list (a
 * full load, an in-place refresh and an appended page), the progress and loading indicators, the
 * empty and error views, info dialogs, the follow-up after an evaluation, and tab selection in
 * MainActivity. Each branch looks up the fragment's view, adapter or activity at the moment the
 * event arrives. Any index not matched explicitly, such as 16, takes the else branch, which
 * selects tab 1.
 */
package app.orders

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.EvaluationType
import com.garritra.models.Order
import com.garritra.ui.home.MainActivity
import app.creditcard.observers.DispatchClickListener
import app.listeners.DialogHelper
import logging.Logger
import app.ui.ViewHelper

/**
 * The index is fixed at construction, so the same value means different things to different
 * observers: a true Boolean shows the progress overlay under index 1 but empties the list under
 * index 12.
 */
internal class StateObserver(
    private val fragment: OrdersFragment,
    private val index: Int,
) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (index) {
            0    -> {
                // The cast is only a nullability check on the list. The elements are trusted to be
                // Order when they are handed to the adapter.
                event as List<*>?
                fragment.requireView().findViewById<View>(R.id.emptyOrderView).visibility = View.GONE
                fragment.requireView().findViewById<Group>(R.id.dataContainer).visibility = View.VISIBLE

                fragment.adapter.setItems(event as List<Order>?)
                // The first element becomes lastOrder before the pending-evaluation check below,
                // so a non-empty list is expected here.
                fragment.lastOrder.value = event!!.first()

                // Show the pending evaluation of the last order while the fragment is visible
                if (DialogHelper.instance.isLastOrderEvaluationPending() && fragment.isVisible) {
                    fragment.showLastOrderDetails()
                }
            }
            1    -> {
                // True shows the shadow and the spinner together, and false hides both, so this
                // branch never leaves one of them visible without the other.
                if (event as Boolean) {
                    fragment.requireView().findViewById<View>(R.id.progressBarShadow).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<View>(R.id.progressBarShadow).visibility = View.GONE
                    fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
            2    -> {
                // Indexes 2 to 5 act only on true, and each shows an info dialog with its own
                // message. Indexes 3 and 5 pass no title. Nothing is shown while the fragment is
                // detached, because activity is then null.
                if (event as Boolean) {
                    val activity = fragment.activity
                    if (activity != null) {
                        DialogHelper.instance.showInfoDialog(
                            activity,
                            fragment.getString(R.string.error_reorder_title),
                            fragment.getString(R.string.error_connection_with_try_again),
                            null
                        )
                    }
                }
            }
            3    -> {
                if (event as Boolean) {
                    val activity = fragment.activity
                    if (activity != null) {
                        DialogHelper.instance.showInfoDialog(
                            activity,
                            null,
                            fragment.getString(R.string.error_payment_is_processing),
                            null
                        )
                    }
                }
            }
            4    -> {
                if (event as Boolean) {
                    val activity = fragment.activity
                    if (activity != null) {
                        DialogHelper.instance.showInfoDialog(
                            activity,
                            fragment.getString(R.string.error_reorder_title),
                            fragment.getString(R.string.error_reorder_all_items_unavailable),
                            null
                        )
                    }
                }
            }
            5    -> {
                if (event as Boolean) {
                    val activity = fragment.activity
                    if (activity != null) {
                        DialogHelper.instance.showInfoDialog(
                            activity,
                            null,
                            fragment.getString(R.string.error_reorder_coupons),
                            null
                        )
                    }
                }
            }
            6    -> {
                val activity = fragment.activity
                if (activity != null) {
                    // The event is the text shown in the unavailable-items dialog.
                    // AddAvailableItemsRef is passed as its action, and it calls updateOrderStatus
                    // for the selected order with true.
                    DialogHelper.instance.showNotAvailableItemsDialog(activity, event as String, AddAvailableItemsRef(fragment))
                }
            }
            7    -> {
                val eventType = event as EvaluationType?
                fragment.view?.findViewById<TextInputEditText>(R.id.comment)?.let {
                    ViewHelper.postLayout(it)
                }

                // Any event other than POSITIVE, including null, shows the thanks toast instead of
                // the rate-app prompt.
                if (eventType == EvaluationType.POSITIVE) {
                    fragment.context?.let {
                        DialogHelper.instance.promptRateApp(it)
                    }
                } else {
                    fragment.activity?.let {
                        Toast.makeText(it.applicationContext, fragment.getString(R.string.evaluation_thanks), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            8    -> {
                event as List<*>?
                val adapter = fragment.adapter
                try {
                    if (event != null) {
                        if (!event.isEmpty()) {
                            var idx = 0
                            // The size is captured before the loop, because appending rows changes
                            // adapter.items.size during the iteration.
                            val size = adapter.items.size
                            for (item in event) {
                                // Rows are replaced in place from position 0, and rows past the
                                // current end are appended. Any exception is only logged, so
                                // lastOrder below is still updated.
                                if (idx < size) {
                                    adapter.items[idx] = item as Order
                                } else {
                                    adapter.items.add(item as Order)
                                }
                                idx++
                            }
                            // Example: with 3 rows and 5 incoming, rows 0 to 2 are replaced and 2
                            // are appended, and since 5 > 3 the whole list is redrawn. With 2
                            // incoming, rows 0 and 1 are replaced, row 2 is kept, and only
                            // positions 0 to 1 are notified.
                            if (event.size > size) {
                                adapter.notifyDataSetChanged()
                            } else {
                                adapter.notifyItemRangeChanged(0, event.size)
                            }
                        }
                    }
                } catch (exception: Exception) {
                    Logger.e(exception, exception.toString())
                }

                fragment.lastOrder.value = event!!.first() as Order?

                // Show the pending evaluation of the last order while the fragment is visible
                if (DialogHelper.instance.isLastOrderEvaluationPending() && fragment.isVisible) {
                    fragment.showLastOrderDetails()
                }
            }
            9    -> {
                event as List<*>?
                val adapter = fragment.adapter
                if (event!= null) {
                    if (!event.isEmpty()) {
                        // The start position is read before addAll, so the inserted range begins
                        // at the old end. For example, 10 rows plus 4 new ones notify an insertion
                        // of 4 rows at position 10.
                        val index = adapter.itemCount
                        adapter.items.addAll(event as List<Order>)
                        adapter.notifyItemRangeInserted(index, event.size)
                    }
                }
            }
            10   -> {
                if (event as Boolean) {
                    // This is the initial-load spinner. It hides the data and error views and
                    // shows the progress bar without the shadow that index 1 uses.
                    fragment.requireView().findViewById<Group>(R.id.dataContainer).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.errorView).visibility = View.GONE

                    fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
            11   -> {
                if (event as Boolean) {
                    // This toggles the adapter's loading state through showLoading and
                    // removeLoading, separately from the full-screen progress bar.
                    fragment.adapter.showLoading()
                } else {
                    fragment.adapter.removeLoading()
                }
            }
            12   -> {
                if (event as Boolean) {
                    val adapter = fragment.adapter
                    // The count is taken before clear so the removal notice covers every old row.
                    // The loading flag is reset directly before the rows go.
                    val size = adapter.itemCount
                    adapter.loading = false
                    adapter.items.clear()
                    adapter.notifyItemRangeRemoved(0, size)

                    fragment.requireView().findViewById<Group>(R.id.dataContainer).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.emptyOrderView).visibility = View.VISIBLE
                } else {
                    // False only hides the empty view. It does not restore dataContainer, which
                    // stays hidden until an index 0 event shows it again.
                    fragment.requireView().findViewById<View>(R.id.emptyOrderView).visibility = View.GONE
                }
            }
            13   -> {
                if (event as Boolean) {
                    fragment.requireView().findViewById<Group>(R.id.dataContainer).visibility = View.GONE
                    // The error view is rebuilt on each true event for the connection case. The
                    // icon sits above the message, and the button reads refresh and is wired to
                    // DispatchClickListener with the fragment.
                    val view = fragment.requireView().findViewById<View>(R.id.errorView)
                    val icon = VectorDrawableCompat.create(view.resources, R.drawable.ic_no_internet_connection, null)
                    view.findViewById<AppCompatTextView>(R.id.errorMessage).setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
                    view.findViewById<AppCompatTextView>(R.id.errorMessage).text = fragment.getString(R.string.error_connection_orders)
                    view.findViewById<AppCompatTextView>(R.id.errorBtn).text = fragment.getString(R.string.refresh)
                    view.findViewById<AppCompatTextView>(R.id.errorBtn).setOnClickListener(DispatchClickListener(fragment))
                    view.visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
                }
            }
            14   -> {
                if (event as Boolean) {
                    val activity = fragment.activity
                    // The visibility check stops the slide-down from restarting while the banner
                    // is already shown. A PostedTask built from the activity and the fragment is
                    // posted to run 3000 ms later.
                    if ((activity != null)
                            && (fragment.requireView().findViewById<AppCompatTextView>(R.id.connectionError).visibility != View.VISIBLE)) {
                        val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.connectionError).visibility = View.VISIBLE
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.connectionError).startAnimation(anim)
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.connectionError).postDelayed(com.garvatro.android_sdk.PostedTask(activity, fragment), 3000)
                    }
                }
            }
            15   -> {
                // Index 15 and the else branch act only on true and only when the host activity is
                // MainActivity. Index 15 reselects the current tab.
                if ((event as Boolean) && (fragment.activity is MainActivity)) {
                    val activity = fragment.activity
                    (activity as MainActivity).reselectCurrentTab()
                }
            }
            else -> {
                // Every index with no case above ends here and selects tab 1 under the same
                // true-and-MainActivity condition.
                if ((event as Boolean) && (fragment.activity is MainActivity)) {
                    val activity = fragment.activity
                    (activity as MainActivity).selectTab(1)
                }
            }
        }
    }
}
