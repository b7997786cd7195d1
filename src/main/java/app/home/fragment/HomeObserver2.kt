/*
 * Reacts to home-screen events for a MenuFragment by changing its views, showing dialogs or
 * calling fragment methods. As an EventConsumer, accept refreshes the notifications badge from the
 * inbox message count. As a LiveData Observer, each instance is fixed to one caseIndex, which
 * picks the handler and the cast that onChanged applies to every value. Handlers find views
 * through findViewCached. The error view and the reorder card are shared by several handlers, so
 * whichever handler runs last decides what they show.
 */
package app.home.fragment

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.cart.list.ActionClickListener
import app.graphics.ResourceDrawable
import app.listeners.DialogHelper
import app.reactive.EventConsumer
import app.ui.ViewHelper
import com.google.android.material.textfield.TextInputEditText
import com.garritra.AppController
import com.garritra.R
import com.garritra.models.Banner
import com.garritra.models.EvaluationType
import com.garritra.models.Order
import com.garritra.models.OrderItem
import com.garritra.ui.home.MainActivity

/**
 * Each instance must observe a LiveData whose values fit the cast for its caseIndex in onChanged;
 * a mismatched type fails the cast.
 */
class HomeObserver2(val owner: MenuFragment, val caseIndex: Int) : EventConsumer<Any>, Observer<Any?> {
    /**
     * The event value is ignored; the badge is rebuilt from the current inbox count each time.
     */
    override fun accept(it: Any) {
        val fragment = owner
        if (fragment.orderTypeManager.isInboxEnabled()) {
            val badgeHelper = fragment.notificationBadgeHelper
            val clevertap = fragment.clevertapInstance
            var inboxCount: Int
            // Reads the inbox message count while holding the inbox controller lock
            synchronized(clevertap.b.f.c) {
                val mInbox = clevertap.b.h.e;
                if (mInbox != null) {
                    inboxCount = mInbox.f()
                } else {
                    clevertap.h().e(clevertap.f(), "Notification Inbox not initialized")
                    // With no inbox, -1 stands in for the count, and the check below treats it
                    // like zero.
                    inboxCount = -1
                }
            }
            // INVISIBLE hides the badge but keeps its layout space, unlike the GONE used when the
            // inbox is disabled.
            if (inboxCount <= 0) {
                val badge: TextView = (badgeHelper.value as View).findViewById(R.id.notificationsBadge)
                badge.setVisibility(View.INVISIBLE)
            } else {
                (badgeHelper.value as View).findViewById<TextView>(R.id.notificationsBadge).setText(if (inboxCount > 99) "99+" else inboxCount.toString())
                val badge: TextView = (badgeHelper.value as View).findViewById(R.id.notificationsBadge)
                // The pop-in animation runs only when the badge is not already visible, so later
                // count changes just replace the text. The badge grows from 0.2 scale and alpha to
                // full over 300 ms.
                if (badge.getVisibility() != View.VISIBLE) {
                    badge.setScaleX(0.2f)
                    badge.setScaleY(0.2f)
                    badge.setAlpha(0.2f)
                    badge.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                    badge.setVisibility(View.VISIBLE)
                }
            }
        } else {
            val badgeHelper = fragment.notificationBadgeHelper
            (badgeHelper.value as View).findViewById<TextView>(R.id.notificationsBadge).setVisibility(View.GONE)
        }
    }

    /**
     * Dispatches on caseIndex. Cases 0, 1, 11, 12, 13 and 18 cast to nullable types, so they
     * accept null. All other cases cast to non-null Boolean or String and need a non-null value.
     */
    override fun onChanged(it: Any?) {
        when (caseIndex) {
            0 -> {
                onOpenStores(owner, it as String?)
            }
            1 -> showBannersIfNoneCached(
                owner,
                it as List<Banner>?
            )
            2 -> onOpenMenuTab(
                owner,
                it as Boolean
            )
            3 -> onReorderLoading(
                owner,
                it as Boolean
            )
            4 -> onReorderConnectionError(
                owner,
                it as Boolean
            )
            5 -> onPaymentProcessing(
                owner,
                it as Boolean
            )
            6 -> onAllItemsUnavailable(
                owner,
                it as Boolean
            )
            7 -> onReorderCouponsError(
                owner,
                it as Boolean
            )
            8 -> onItemsNotAvailable(
                owner,
                it as String
            )
            9 -> onReorderCompleted(
                owner,
                it as Boolean
            )
            10 -> onLocationUpdateRequested(
                owner,
                it as Boolean
            )
            11 -> onEvaluationSent(
                owner,
                it as EvaluationType?
            )
            12 -> showBanners(
                owner,
                it as List<Banner>?
            )
            13 -> onLastOrderLoaded(
                owner,
                it as Order?
            )
            14 -> onReorderClosed(
                owner,
                it as Boolean
            )
            15 -> onLoading(
                owner,
                it as Boolean
            )
            16 -> onConnectionError(
                owner,
                it as Boolean
            )
            17 -> onStoreUnavailable(
                owner,
                it as Boolean
            )
            18 -> onMaintenanceMessage(owner, it as String?)
            else -> {
                onOpenStores(owner, it as String?)
                return ;
            }
        }
        return ;
    }

    /**
     * The value is ignored, so any emission opens the stores, including null.
     */
    private fun onOpenStores(fragment: MenuFragment, value: String?) {
        fragment.openStores()
    }

    /**
     * Unlike showBanners, this fills the adapter only when the app-wide bannersLiveData holds no
     * banners. If 3 banners are cached, the incoming list is ignored. If the cache is empty and 2
     * banners arrive, the adapter gets those 2. The pager is made visible in every case.
     */
    private fun showBannersIfNoneCached(fragment: MenuFragment, banners: List<Banner>?) {
        val bannerPager = fragment.findViewCached(R.id.bannerPager) as ViewPager2
        bannerPager.setVisibility(View.VISIBLE)
        val currentBannerList =
            AppController.instance.bannersLiveData
                .value
        if ((currentBannerList == null || currentBannerList.isEmpty()) && banners != null && !banners.isEmpty()) {
            // The incoming list must be an ArrayList at runtime for this cast to succeed.
            fragment.bannerAdapter.items = banners as ArrayList<Banner>
            fragment.bannerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only true switches the tab; false, or a host that is not MainActivity, does nothing.
     */
    private fun onOpenMenuTab(fragment: MenuFragment, open: Boolean) {
        if (open && fragment.activity is MainActivity) {
            (fragment.activity as MainActivity).selectTab(1)
        }
    }

    /**
     * While loading, the reorder button is disabled and its text blanked, and the progress bar is
     * shown. False re-enables the button, restores its label and hides the bar.
     */
    private fun onReorderLoading(fragment: MenuFragment, loading: Boolean) {
        if (loading) {
            (fragment.findViewCached(R.id.reorderBtn) as AppCompatTextView).setEnabled(false)
            (fragment.findViewCached(R.id.reorderBtn) as AppCompatTextView).setText("")
            (fragment.findViewCached(R.id.reorderProgressBar) as ProgressBar).setVisibility(View.VISIBLE)
        } else {
            (fragment.findViewCached(R.id.reorderBtn) as AppCompatTextView).setEnabled(true)
            (fragment.findViewCached(R.id.reorderBtn) as AppCompatTextView).setText(fragment.getString(R.string.reorder))
            (fragment.findViewCached(R.id.reorderProgressBar) as ProgressBar).setVisibility(View.GONE)
        }
    }

    /**
     * This handler and the next three share one pattern: show an info dialog only when the flag is
     * true and the fragment still has an activity. Otherwise they do nothing.
     */
    private fun onReorderConnectionError(fragment: MenuFragment, failed: Boolean) {
        if (failed) {
            val activity = fragment.activity
            if (activity != null) {
                DialogHelper.showInfoDialog(
                    activity,
                    fragment.getString(R.string.error_reorder_title),
                    fragment.getString(R.string.error_connection_with_try_again),
                    null
                )
            }
        }
    }

    /**
     * The dialog here has no title, only the message.
     */
    private fun onPaymentProcessing(fragment: MenuFragment, processing: Boolean) {
        if (processing) {
            val activity = fragment.activity
            if (activity != null) {
                DialogHelper.showInfoDialog(
                    activity, null,
                    fragment.getString(R.string.error_payment_is_processing), null
                )
            }
        }
    }

    private fun onAllItemsUnavailable(fragment: MenuFragment, unavailable: Boolean) {
        if (unavailable) {
            val activity = fragment.activity
            if (activity != null) {
                DialogHelper.showInfoDialog(
                    activity,
                    fragment.getString(R.string.error_reorder_title),
                    fragment.getString(R.string.error_reorder_all_items_unavailable),
                    null
                )
            }
        }
    }

    private fun onReorderCouponsError(fragment: MenuFragment, failed: Boolean) {
        if (failed) {
            val activity = fragment.activity
            if (activity != null) {
                DialogHelper.showInfoDialog(
                    activity, null,
                    fragment.getString(R.string.error_reorder_coupons), null
                )
            }
        }
    }

    /**
     * There is no flag here: every emitted message shows the dialog. The dialog's callback calls
     * placeOrder(true) on the view model.
     */
    private fun onItemsNotAvailable(fragment: MenuFragment, message: String) {
        val activity = fragment.activity
        if (activity != null) {
            DialogHelper
                .showNotAvailableItemsDialog(activity, message) { fragment.viewModel.placeOrder(true) }
        }
    }

    /**
     * Only true hides the reorder card and its shadow; false leaves them as they are. The card is
     * shown again only by onLastOrderLoaded.
     */
    private fun onReorderCompleted(fragment: MenuFragment, completed: Boolean) {
        if (completed) {
            fragment.findViewCached(R.id.reorderView).setVisibility(View.GONE)
            fragment.findViewCached(R.id.reorderViewShadow).setVisibility(View.GONE)
        }
    }

    private fun onLocationUpdateRequested(fragment: MenuFragment, requested: Boolean) {
        if (requested) {
            fragment.updateLocation()
        }
    }

    /**
     * The comment field, if present, is re-laid out first. Then POSITIVE prompts for an app
     * rating. Any other type, including null, shows a thanks toast through the application
     * context.
     */
    private fun onEvaluationSent(fragment: MenuFragment, type: EvaluationType?) {
        val comment = fragment.findViewCached(R.id.comment) as TextInputEditText?
        if (comment != null) {
            ViewHelper.postLayout(comment)
        }
        if (type === EvaluationType.POSITIVE) {
            val context: Context? = fragment.context
            if (context != null) {
                DialogHelper.promptRateApp(context)
            }
        } else {
            val activity: Context? = fragment.activity
            if (activity != null) {
                Toast.makeText(
                    activity.getApplicationContext(),
                    fragment.getString(R.string.evaluation_thanks), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Replaces the adapter items whenever the list is non-empty. A null or empty list keeps the
     * current items, but the pager is still made visible.
     */
    private fun showBanners(fragment: MenuFragment, banners: List<Banner>?) {
        val bannerPager = fragment.findViewCached(R.id.bannerPager) as ViewPager2
        bannerPager.setVisibility(View.VISIBLE)
        if (banners != null && !banners.isEmpty()) {
            fragment.bannerAdapter.items = banners as ArrayList<Banner>
            fragment.bannerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The card shows only when reorder is enabled and the order is a reorder. Order must be
     * non-null whenever reorder is enabled, because it is dereferenced with !!. When reorder is
     * disabled, the check short-circuits and null is never touched.
     */
    private fun onLastOrderLoaded(fragment: MenuFragment, order: Order?) {
        if (fragment.orderTypeManager.isReorderEnabled() && order!!.isReorder()) {
            fragment.findViewCached(R.id.reorderView).setVisibility(View.VISIBLE)
            fragment.findViewCached(R.id.reorderViewShadow).setVisibility(View.VISIBLE)
            // An item list that is not an ArrayList is replaced by an empty one, so the adapter
            // then shows no items.
            fragment.recentReorderAdapter
                .setItems(if (order.items is ArrayList) order.items as ArrayList<OrderItem> else ArrayList<OrderItem>())
            (fragment.findViewCached(R.id.closeReorder) as ImageView).setOnClickListener(
                HomeClickListener(fragment, 4)
            )
            (fragment.findViewCached(R.id.reorderBtn) as AppCompatTextView).setOnClickListener(
                HomeClickListener(fragment, 5)
            )
            // The close and reorder buttons go to HomeClickListener cases 4 and 5. A click on the
            // card itself goes to an ActionClickListener built with this order.
            fragment.findViewCached(R.id.reorderView).setOnClickListener(ActionClickListener(fragment, order))
        } else {
            // Any other outcome hides the card, including reorder being disabled.
            fragment.findViewCached(R.id.reorderView).setVisibility(View.GONE)
            fragment.findViewCached(R.id.reorderViewShadow).setVisibility(View.GONE)
        }
    }

    private fun onReorderClosed(fragment: MenuFragment, closed: Boolean) {
        if (closed) {
            fragment.findViewCached(R.id.reorderView).setVisibility(View.GONE)
            fragment.findViewCached(R.id.reorderViewShadow).setVisibility(View.GONE)
        }
    }

    /**
     * True hides the sections and shows the spinner. False only hides the spinner and does not
     * bring the sections back.
     */
    private fun onLoading(fragment: MenuFragment, loading: Boolean) {
        if (loading) {
            fragment.hideSections()
            (fragment.findViewCached(R.id.progressBar) as ProgressBar).setVisibility(View.VISIBLE)
        } else {
            (fragment.findViewCached(R.id.progressBar) as ProgressBar).setVisibility(View.GONE)
        }
    }

    /**
     * The error view is shared with onStoreUnavailable and onMaintenanceMessage, so every field is
     * reset here: top icon, message, button text and button listener. Otherwise values left by the
     * other handler would remain.
     */
    private fun onConnectionError(fragment: MenuFragment, failed: Boolean) {
        if (failed) {
            fragment.hideSections()
            val errorView: View = fragment.findViewCached(R.id.errorView)
            val noInternetIcon =
                ResourceDrawable.create(errorView.getResources(), R.drawable.ic_no_internet_connection, null)
            errorView.findViewById<AppCompatTextView>(R.id.errorMessage).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                noInternetIcon,
                null,
                null
            )
            errorView.findViewById<AppCompatTextView>(R.id.errorMessage).setText(fragment.getString(R.string.error_connection_menu))
            errorView.findViewById<AppCompatTextView>(R.id.errorBtn).setText(fragment.getString(R.string.refresh))
            // The Refresh button goes to HomeClickListener case 3.
            errorView.findViewById<AppCompatTextView>(R.id.errorBtn).setOnClickListener(
                HomeClickListener(fragment, 3)
            )
            errorView.setVisibility(View.VISIBLE)
        } else {
            // False hides the shared error view, whichever handler filled it last.
            fragment.findViewCached(R.id.errorView).setVisibility(View.GONE)
        }
    }

    /** The server's maintenance message takes the error view, with Refresh to try again. */
    private fun onMaintenanceMessage(fragment: MenuFragment, message: String?) {
        // A null message is ignored and does not hide an error view that is already showing.
        if (message == null) return
        // Order matters: this call writes the generic connection message, and the line below then
        // overwrites it with the server's text. Reversed, the server's message would be lost.
        onConnectionError(fragment, true)
        fragment.findViewCached(R.id.errorView).findViewById<AppCompatTextView>(R.id.errorMessage).setText(message)
    }

    /**
     * Uses the same shared error view with a closed-shop icon and a Select Store button that goes
     * to HomeClickListener case 2.
     */
    private fun onStoreUnavailable(fragment: MenuFragment, unavailable: Boolean) {
        if (unavailable) {
            fragment.hideSections()
            val errorView: View = fragment.findViewCached(R.id.errorView)
            val closedIcon =
                ResourceDrawable.create(errorView.getResources(), R.drawable.ic_shop_closed, null)
            errorView.findViewById<AppCompatTextView>(R.id.errorMessage).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                closedIcon,
                null,
                null
            )
            errorView.findViewById<AppCompatTextView>(R.id.errorMessage).setText(fragment.getString(R.string.error_store_unavailable))
            errorView.findViewById<AppCompatTextView>(R.id.errorBtn).setText(fragment.getString(R.string.select_store))
            errorView.findViewById<AppCompatTextView>(R.id.errorBtn).setOnClickListener(
                HomeClickListener(fragment, 2)
            )
            errorView.setVisibility(View.VISIBLE)
        } else {
            fragment.findViewCached(R.id.errorView).setVisibility(View.GONE)
        }
    }
}
