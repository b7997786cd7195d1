/*
 * Shows the user's orders in a scrolling, swipe-refreshable list and sends row actions either to
 * OrdersViewModel or to the order details screen. onViewCreated sets up the views and subscribes
 * to the view model's observable fields under viewLifecycleOwner, so these subscriptions end with
 * each view. The view model and the adapter stay with the fragment across view recreation. Order
 * lists from the view model are merged into the adapter. A details screen started with request
 * code 743 can return an edited order, which replaces its row in place.
 */
package app.orders

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.r_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.garritra.R
import com.garritra.models.Order
import com.garritra.ui.orderDetails.OrderDetailsActivity
import app.common.CommonUtils
import dialogs.AlertDialogHelper
import app.listeners.DialogHelper
import app.orders2.OrderListAdapter
import app.orders2.OrderListener
import app.recycler.EndlessScrollListener
import screens.Refreshable
import app.session.UserManager

/**
 * As the adapter's OrderListener, this fragment receives a row's cancel, open and reorder taps
 * through the three on-methods below.
 */
class OrdersFragment : Fragment(R.layout.fragment_orders), OrderListener, Refreshable {

    /**
     * Created once per fragment instance and attached to each new RecyclerView in onViewCreated,
     * so its rows survive view recreation.
     */
    val adapter = OrderListAdapter(this)

    /**
     * Assigned in onViewCreated, and onResume and refresh read it, so calling refresh before the
     * first view exists throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: OrdersViewModel

    /**
     * Only onHiddenChanged sets this, and it starts false, so resumes before the fragment was ever
     * hidden and shown again are not tracked.
     */
    private var needsRefresh = false

    /**
     * The evaluation dialog receives this holder, and showLastOrderDetails reads its value later.
     */
    val lastOrder = r_2<Order>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the screen launched by openOrderDetails (same request code
        // 743) that carries an ORDER extra is handled.
        if (requestCode == 743 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ORDER")) {
            val newOrder = data.getParcelableExtra<Order>("ORDER")
            // Matching is by id, so this finds the old copy of the returned order; if the list no
            // longer holds it, nothing changes.
            val orderToRemove = adapter.items.firstOrNull { newOrder?.id == it.id }

            newOrder?.also { updated ->
                orderToRemove?.also {
                    // The order is replaced at its old index and only that row is notified, so
                    // with items [5, 8, 3] and order 8 returned, only position 1 rebinds.
                    val index = adapter.items.indexOf(orderToRemove)
                    adapter.items[index] = updated
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDestroyView() {
        // This runs before super while the view still exists, because requireView throws once the
        // view is gone; detaching lets the long-lived adapter drop the old RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).adapter = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        needsRefresh = !hidden
        if (!hidden) {
            AnalyticsTracker.trackMyOrdersEntered()
            // Each time the list is shown again, an evaluation of the last order that is still
            // pending is offered again.
            if (DialogHelper.isLastOrderEvaluationPending())
                showLastOrderEvaluation()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            AnalyticsTracker.trackMyOrdersEntered()
        }
        viewModel.loadStoreList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the fragment, so it outlives view recreation, and so does
        // the first load its init started.
        viewModel = ViewModelProvider(this).get(OrdersViewModel::class.java)

        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).addOnScrollListener(EndlessScrollListener(FetchOrdersAction(this)))
        // A pull while a load is already running is ignored by loadOrders' in-flight guard.
        requireView().findViewById<SwipeRefreshLayout>(R.id.ordersRefreshLayout).setOnRefreshListener { viewModel.loadOrders() }
        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).adapter = adapter

        viewModel.openOrders.observe(viewLifecycleOwner, Observer {
            // Open orders replace the whole list with a copy, so later edits to adapter.items
            // leave the view model's list alone; null counts as empty.
            adapter.items = ArrayList(it.orEmpty())
            adapter.notifyDataSetChanged()
        })

        viewModel.orders.observe(viewLifecycleOwner, Observer {
            // A reload of the first page (on resume) replaces the rows it already holds.
            adapter.setItems((adapter.items + it.orEmpty()).associateBy { order -> order.id }.values.toList())
        })

        viewModel.closedOrders.observe(viewLifecycleOwner, Observer { list ->
            adapter.setItems(adapter.items + list.orEmpty())
        })

        viewModel.ordersLoading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.progressBar).isVisible = it
        })

        viewModel.refreshing.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.ordersRefreshLayout).isRefreshing = it
        })

        viewModel.cancelVisible.observe(viewLifecycleOwner, Observer {
            // The value is not read here; the only reaction is rebuilding the options menu.
            requireActivity().invalidateOptionsMenu()
        })

        viewModel.emptyVisible.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.emptyMessage).isVisible = it
        })

        viewModel.retryVisible.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<Button>(R.id.retryBtn).isVisible = it
        })

        viewModel.evaluationFailed.observe(viewLifecycleOwner, Observer {
            // The value is set back to null once handled, and it?.also skips that null, so the
            // dialog appears once per failure and not again for a new view.
            it?.also {
                AlertDialogHelper.showOperationFailedMessage(requireContext(), null, null)
                viewModel.evaluationFailed.value = null
            }
        })

        viewModel.filterVisible.observe(viewLifecycleOwner, Observer { show ->
            requireActivity().invalidateOptionsMenu()
            if (show) {
                // Showing the filter also reloads orders, under the same in-flight guard.
                viewModel.loadOrders()
            }
        })

        viewModel.submitting.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.statusProgress).isVisible = it
        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.statusError).isVisible = it
            requireView().findViewById<TextView>(R.id.statusError).text = getString(R.string.orderActionFailed)
        })

        viewModel.detailsVisible.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.statusDetails).isVisible = it
        })

        viewModel.buttonsVisible.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.statusButtons).isVisible = it
        })
        viewModel.noticeVisible.observe(viewLifecycleOwner, Observer {
            // Only true shows the notice; false and null do nothing.
            if (it == true) {
                Snackbar.make(requireView(), R.string.pickup_order_hint, Snackbar.LENGTH_LONG)
                    .setAction(R.string.dismiss, object : View.OnClickListener {
                        // Left empty because tapping a Snackbar action already dismisses it, which
                        // reaches onDismissed below.
                        override fun onClick(p0: View?) {
                        }

                    })
                    .addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            // Every dismissal path (timeout, swipe, action or a newer Snackbar)
                            // hands false back to noticeVisible.
                            viewModel.noticeVisible.j(false)
                        }
                    })
                    .show()
            }
        })
        viewModel.message.observe(viewLifecycleOwner, Observer {
            // A null or empty message keeps the current empty-state text.
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.emptyMessage)?.text = it
            }
        })

        viewModel.evaluationType.observe(viewLifecycleOwner, Observer {
            it?.also {
                StateObserver(this, 7).onChanged(it)
                // The value is handed on once and then cleared, like evaluationFailed, so a
                // recreated view doesn't act on it again.
                viewModel.evaluationType.value = null
            }
        })

    }

    override fun onOrderCancel(order: Order) {
        viewModel.updateOrderStatus(order.id, false)
    }

    override fun onOrderOpen(order: Order) {
        openOrderDetails(order)
    }

    override fun onOrderReorder(order: Order) {
        // Reordering goes through the details screen too, not through a direct request.
        openOrderDetails(order)
    }

    private fun openOrderDetails(order: Order) {
        // Nothing opens while the fragment is detached from an activity.
        activity?.let {
            startActivityForResult(
                CommonUtils.createIntentWithExtra(
                    it,
                    OrderDetailsActivity::class.java,
                    "ORDER",
                    order
                ), 743
            )
        }
    }

    private fun showLastOrderEvaluation() {
        lastOrder.j(UserManager.session.current())
        // The dialog receives the lastOrder holder, showLastOrderDetails as its callback, and the
        // view model.
        activity?.let { DialogHelper.showLastOrderEvaluationDialog(it, lastOrder, this::showLastOrderDetails, viewModel) }
    }

    fun showLastOrderDetails() {
        // Nothing opens when the holder has no order.
        lastOrder.value?.also { openOrderDetails(it) }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun refresh() {
        // A guest (just logged out) has no orders: the last user's are no longer listed.
        if (!viewModel.userManager.isLoggedIn()) adapter.setItems(null)
        // If a load is already in flight this call is skipped, and a list cleared just above stays
        // empty until that load delivers.
        viewModel.loadOrders()
    }
}
