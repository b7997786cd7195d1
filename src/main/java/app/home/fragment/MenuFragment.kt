/*
 * Drives the home menu screen. It shows the chosen delivery address or pickup store, a banner
 * carousel, a recent-reorder list and category tabs over a pager, all fed by the HomeViewModel
 * LiveData that onViewCreated observes. Banner taps are logged to two analytics sinks, then routed
 * to a URL, a category page or a product screen. Store picker and product screens report back
 * through onActivityResult, which reloads the order menu. onResume starts interval tickers that
 * onPause clears, and every view lookup goes through findViewCached, whose cache onDestroyView
 * empties.
 */
package app.home.fragment

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.r_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import background.BackgroundSchedulers
import callbacks.DefaultCallbacks
import app.cart2.CouponAdapter
import clevertap.ActivityTracker
import clevertap.InboxListener
import clevertap.InboxLogger
import clevertap.InboxStyleConfig
import com.clevertap.android.sdk.inbox.CTInboxActivity
import com.google.android.material.tabs.TabLayout
import com.garritra.AppController
import com.garritra.DeepLinkActivity
import com.garritra.R
import com.garritra.models.Banner
import com.garritra.models.Category
import com.garritra.models.Order
import com.garritra.models.OrderType
import com.garritra.ui.home.MainActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.ui.stores.StoresActivity
import com.garritra.utils.recyclerView.NoScrollingLayoutManager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import disposables.DisposableBag
import drawable.IconDrawable
import app.common.CommonUtils.startActivityWithExtra
import app.holder.TypedHolder
import home.BannerAdapter
import home.CategoryPagerAdapter
import app.listeners.DialogHelper
import app.listeners.ObjectConsumer
import reflection2.IntHolder
import scheduling.UiSchedulers
import screens.Refreshable
import app.session.LocaleManager
import app.session.UserManager
import stream.EventStream
import app.system.FeatureFlags
import app.ui.ViewHelper
import java.util.Locale
import java.util.concurrent.TimeUnit

class MenuFragment : Fragment(R.layout.fragment_menu), BannerAdapter.BannerClickListener, ObjectConsumer, Refreshable, InboxListener {

    init {
        val languageCode = Locale.getDefault().language
        languageCode.equals("ar", true)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment rather than to the hosting
     * activity; lazy defers creation until first use.
     */
    val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    /**
     * Stays false until onViewCreated reads R.bool.is_right_to_left; the category adapter, the
     * reorder layout manager and banner category jumps all depend on it.
     */
    @JvmField var isRightToLeft = false
    lateinit var categoryAdapter: CategoryPagerAdapter

    val disposables = DisposableBag(0)
    lateinit var notificationBadgeHelper: TypedHolder
    val clevertapInstance = AppController.instance.cleverTapDefaultInstance
    /**
     * Passed to trackCategoryViewed whenever the fragment becomes visible again in
     * onHiddenChanged.
     */
    @JvmField var currentScreen = ""

    val orderTypeManager = UserManager.instance

    val bannerAdapter = BannerAdapter(this)
    val recentReorderAdapter = CouponAdapter(this, 1)

    /**
     * Maps view ids to views found in the current view hierarchy; it must be emptied whenever that
     * hierarchy is destroyed.
     */
    val viewCache = LinkedHashMap<Int, View>()

    fun hideSections() {
        findViewCached(R.id.bannerPager)!!.visibility = View.GONE
        findViewCached(R.id.reorderView)!!.visibility = View.GONE
        findViewCached(R.id.reorderViewShadow)!!.visibility = View.GONE
        findViewCached(R.id.categoryTabs)!!.visibility = View.GONE
        findViewCached(R.id.categoryPager)!!.visibility = View.GONE
    }

    fun updateLocation() {
        val store = viewModel.userManager.getSelectedStore()
        val location = viewModel.userManager.getDeliveryAddress()

        // Read before the text is overwritten below, so the old and new values can be compared to
        // decide whether the menu must be reloaded.
        val currentLocation = (findViewCached(R.id.location) as AppCompatTextView).text.toString()

        val orderType = orderTypeManager.getOrderType()
        when (orderType) {
            OrderType.DELIVERY -> {
                val locationText = location?.getShortText()

                (findViewCached(R.id.location) as AppCompatTextView).text = locationText
                // The delivery icon is tinted black with SRC_IN, which keeps its shape and
                // replaces its colours; the pickup icons below are left untinted.
                val drawable = IconDrawable.create(
                        resources,
                        R.drawable.ic_delivery_off,
                        null
                ).apply {
                    if (this != null) {
                        val color = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                        this.setColorFilter(color)
                    }
                }

                (findViewCached(R.id.location) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable, null, null, null
                )

                // A reload happens only when something was shown before and it changed, e.g.
                // "Street A" replaced by "Street B"; an empty previous text never triggers
                // loadOrderMenu.
                if (currentLocation.isNotEmpty() && currentLocation != locationText) {
                    viewModel.loadOrderMenu()
                }
            }

            OrderType.TAKE_AWAY -> {
                // Arabic picks the store's nameAr, any other language nameEn; a null store leaves
                // the text null.
                val fullStoreName = if (FeatureFlags.isCurrentLanguage("ar", true)) {
                    store?.nameAr
                } else {
                    store?.nameEn
                }

                (findViewCached(R.id.location) as AppCompatTextView).text = fullStoreName
                val drawable = IconDrawable.create(
                        resources,
                        R.drawable.ic_pick_up_on,
                        null
                )

                (findViewCached(R.id.location) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable, null, null, null
                )

                // Same rule as the delivery branch, comparing the old text with the store name
                // just shown.
                if (currentLocation.isNotEmpty() && currentLocation != fullStoreName) {
                    viewModel.loadOrderMenu()
                }
            }

            else -> {
                (findViewCached(R.id.location) as AppCompatTextView).text = ""

                val drawable = IconDrawable.create(
                        resources,
                        R.drawable.ic_pick_up_on,
                        null
                )

                (findViewCached(R.id.location) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable, null, null, null
                )
            }
        }
    }

    /**
     * Builds the inbox look, checks the inbox is ready, then starts CTInboxActivity from whichever
     * activity ActivityTracker reports as current.
     */
    fun openNotificationInbox() {
        val cleverTapAPI = clevertapInstance

        val styleConfig = InboxStyleConfig().apply {
            tabs = arrayListOf("Promotions", "Offers")
            navBarColor = "#FFFFFF"
            navBarTitleColor = "#000000"
            tabBackgroundColor = "#73243D"
            selectedTabColor = "#73243D"
            tabUnselectedTextColor = "#999EAB"
            actionBarColor = "#73243D"
            navBarTitle = resources.getString(R.string.clevertap_inbox_title)
            inboxBackgroundColor = "#FFFFFF"
            tabSelectedTextColor = "#FFFFFF"
        }

        // The inbox screen is only opened once the inbox controller exists
        val inboxReady = synchronized(cleverTapAPI.b.f.c) {
            if (cleverTapAPI.b.h.e == null) {
                cleverTapAPI.h().e(cleverTapAPI.f(), "Notification Inbox not initialized")
                false
            } else {
                true
            }
        }

        // When the inbox is not ready nothing is opened, but the screen view below is still
        // tracked.
        if (inboxReady) {
            val intent = Intent(cleverTapAPI.a, CTInboxActivity::class.java)
            intent.putExtra("styleConfig", InboxStyleConfig(styleConfig))
            val bundle = Bundle()
            bundle.putParcelable("config", cleverTapAPI.b.b)
            intent.putExtra("configBundle", bundle)
            // Any Throwable, including the missing-activity case thrown just below, is logged
            // instead of propagated, so a failed launch never crashes the menu.
            try {
                val currentActivity = ActivityTracker.getCurrentActivity()
                        ?: throw IllegalStateException("Current activity reference not found")
                currentActivity.startActivity(intent)
                InboxLogger.log("Displaying Notification Inbox")
            } catch (e: Throwable) {
                InboxLogger.logError(
                        "Please verify the integration of your app. It is not setup to support Notification Inbox yet.",
                        e
                )
            }
        }

        // Runs on every call, whether or not the inbox was actually shown.
        AnalyticsTracker.trackScreen("Inbox")
    }

    /**
     * Logs the click to two analytics sinks, then acts on the first non-null of actionUrl,
     * externalCategoryId and externalItemId; later fields are ignored.
     */
    override fun onBannerClick(banner: Banner) {
        val ID = banner.id

        var fileName = banner.imageUrl

        // Keeps only the part after the last slash: an image path ending in /img/Summer%20Deal.png
        // yields Summer%20Deal.png, and a path without a slash is kept whole.
        val lastIndex = fileName.lastIndexOf("/")

        if (lastIndex != -1) {
            fileName = fileName.substring(lastIndex + 1, fileName.length)
        }

        // Only %20 is turned into a space; other percent escapes stay as they are, so
        // Summer%20Deal.png becomes Summer Deal.png.
        var decodedFilename = fileName.replace("%20", " ")

        AnalyticsTracker.eventLogger.trackEvent(
            "Banner clicked",
            "banner_clicked", "EVENT_TOKEN",
            bundleOf(
                "banner_id" to ID,
                "filename" to decodedFilename
            )
        )

        val data = HashMap<String, Any>()
        data["Banner ID"] = ID
        data["File name"] = decodedFilename
        data["Login Status"] = AnalyticsTracker.isLoggedIn()

        AnalyticsTracker.cleverTap.pushEvent("Banner Clicked", data)

        when {
            banner.actionUrl != null -> {

                val url = banner.actionUrl!!

                // A plain substring test, so "item" or "menu" anywhere in the URL, even inside a
                // longer word, sends it to product details; all other URLs go to DeepLinkActivity.
                if (url.contains("item") || url.contains("menu")) {
                    val intent = Intent(activity, ProductDetailsActivity::class.java)
                        .setData(Uri.parse(url))

                    startActivity(intent)
                } else {
                    startActivity(
                        Intent(activity, DeepLinkActivity::class.java)
                            .setData(Uri.parse(url))
                    )
                }
            }

            banner.externalCategoryId != null -> {
                val externalCategoryId = banner.externalCategoryId!!

                val categories = viewModel.categories.d()

                if (categories != null) {
                    // If no loaded category has the banner's id, or categories have not loaded
                    // yet, the tap does nothing.
                    val selectedCategory = categories.filter { it.id == externalCategoryId }

                    if (selectedCategory.isNotEmpty()) {
                        val category = selectedCategory[0]

                        val category_pager = findViewCached(R.id.categoryPager) as ViewPager
                        // In right-to-left layouts the pager order is mirrored: with 5 categories,
                        // the one at index 1 sits on page 5 - 1 - 1 = 3.
                        category_pager.currentItem = if (isRightToLeft) {
                            categories.size - categories.indexOf(category) - 1
                        } else {
                            categories.indexOf(category)
                        }
                    }
                }
            }

            banner.externalItemId != null -> {
                val externalItemId = banner.externalItemId!!

                val activity = activity
                if (activity != null) {
                    val intent = ProductDetailsActivity.createIntentForId(activity, externalItemId)
                    // Request code 735 is answered in onActivityResult, which reloads the order
                    // menu on RESULT_OK.
                    startActivityForResult(intent, 735)

                    AnalyticsTracker.trackScreen("Product details", null, null)
                }
            }
        }
    }

    /**
     * Called from outside to re-sync the screen, e.g. after the login state changes.
     */
    override fun refresh() {
        updateLocation()
        // A guest (just logged out) is not offered the last user's order to reorder.
        if (!viewModel.userManager.isLoggedIn()) {
            findViewCached(R.id.reorderView)!!.visibility = View.GONE
            findViewCached(R.id.reorderViewShadow)!!.visibility = View.GONE
        }
    }

    override fun setupInboxClick() {
        findViewCached(R.id.inbox)!!.setOnClickListener(HomeClickListener(this, 0))
    }

    /**
     * Each request code acts only on RESULT_OK; cancelled results and unknown codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Returned from the store picker opened by openStores()
            requestCode == 724 && resultCode == Activity.RESULT_OK -> {
                updateLocation()
                viewModel.loadOrderMenu()
            }
            // Returned from the product details screen
            requestCode == 735 && resultCode == Activity.RESULT_OK -> {
                viewModel.loadOrderMenu()
            }
            // A successful 894 result opens the notification inbox.
            requestCode == 894 && resultCode == Activity.RESULT_OK -> {
                openNotificationInbox()
            }
        }
    }

    /**
     * The adapter is detached and subscriptions cleared first, while findViewCached can still
     * resolve the list.
     */
    override fun onDestroyView() {
        (findViewCached(R.id.recentReorderRecyclerView) as RecyclerView).adapter = null
        disposables.clear()
        super.onDestroyView()
        // Cleared after the teardown above, which itself looks up a view; otherwise views from the
        // destroyed hierarchy would be handed out after the next onViewCreated.
        viewCache.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            val mainActivity: MainActivity = (activity as MainActivity)
            // Finds the fragment the activity's navigator marks as current; this fragment only
            // tracks and prompts when that tag resolves to a MenuFragment.
            val tag = "TAG_FRAGMENT_" + mainActivity.navigator.currentPosition
            val fragment: MenuFragment? = mainActivity.supportFragmentManager.findFragmentByTag(tag) as? MenuFragment

            if (fragment != null) {
                AnalyticsTracker.trackScreen("Menu")
                AnalyticsTracker.trackCategoryViewed(currentScreen)

                // When an evaluation is pending, the dialog gets the last order stored in
                // UserManager and a ShowOrderDetailsAction bound to this fragment.
                if (DialogHelper.isLastOrderEvaluationPending()) {
                    val observer = r_2<Order>().apply { j(UserManager.instance.getLastOrder()) }

                    activity?.let {
                        DialogHelper.showLastOrderEvaluationDialog(
                                it,
                                observer,
                                ShowOrderDetailsAction(this),
                                viewModel
                        )
                    }
                }
            } else {
                (activity as MainActivity).deepLinkCategoryId.value = null
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Ends the tickers registered in onResume, so they tick only while the screen is resumed.
        ViewHelper.DEFAULT.clear()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen("Menu")

        // The locale is applied again before updateLocation, so the Arabic or English store name
        // matches the current language.
        LocaleManager.getInstance().applyLocale(activity)
        updateLocation()

        val bannerPager = (findViewCached(R.id.bannerPager) as ViewPager2?)!!

        // Emits first after 5 seconds and then every 5 seconds on a background scheduler; each
        // tick is handed to UiCallback for the banner pager on the main thread.
        EventStream.interval(5, 5, TimeUnit.SECONDS, BackgroundSchedulers.DEFAULT)
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                com.garvatro.android_sdk.View.UiCallback(bannerPager),
                DefaultCallbacks.ERROR_HANDLER,
                DefaultCallbacks.EMPTY_ACTION,
                DefaultCallbacks.EMPTY_CONSUMER
            )
            .let { ViewHelper.DEFAULT.add(it) }

        // A second ticker, once per second, delivering to HomeObserver2 with case 0.
        EventStream.interval(
                1,
                1,
                TimeUnit.SECONDS,
                BackgroundSchedulers.DEFAULT
        ).observeOn(UiSchedulers.mainThread()).subscribe(
                HomeObserver2(this, 0),
                DefaultCallbacks.ERROR_HANDLER,
                DefaultCallbacks.EMPTY_ACTION,
                DefaultCallbacks.EMPTY_CONSUMER
        ).let {
            // This ticker is kept in ViewHelper.DEFAULT, which onPause clears.
            ViewHelper.DEFAULT.add(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The inbox listener is registered before the badge holder and inbox click are set up
        // below.
        clevertapInstance.b.g.u(this)
        clevertapInstance.b.h.a()

        // notificationBadgeHelper is lateinit and set only when a context exists; reading it
        // otherwise throws.
        context?.let {
            notificationBadgeHelper = TypedHolder(
                it,
                findViewCached(R.id.inbox) as ConstraintLayout
            )
        }

        // Must be read before the category adapter and the reorder layout manager are built, since
        // both take it as a constructor argument.
        isRightToLeft =
            context?.resources?.getBoolean(R.bool.is_right_to_left) ?: false
        categoryAdapter =
            CategoryPagerAdapter(
                childFragmentManager,
                isRightToLeft
            )

        updateLocation()

        (findViewCached(R.id.recentReorderRecyclerView) as RecyclerView).setHasFixedSize(true)

        (findViewCached(R.id.recentReorderRecyclerView) as RecyclerView).layoutManager =
            NoScrollingLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                isRightToLeft
            )

        (findViewCached(R.id.recentReorderRecyclerView) as RecyclerView).adapter = recentReorderAdapter

        (findViewCached(R.id.bannerPager) as ViewPager2?)!!.adapter = bannerAdapter

        (findViewCached(R.id.indicator) as SpringDotsIndicator).apply {
            setViewPager2(findViewCached(R.id.bannerPager) as ViewPager2)
        }.run {
            // setPaddingRelative takes raw pixels, so these are 16 px and 5 px, not dp; relative
            // padding swaps start and end in right-to-left layouts.
            val newPadding = 16
            val newPaddingVertical = 5

            setPaddingRelative(
                    newPadding,
                    newPaddingVertical,
                    newPadding,
                    newPaddingVertical
            )

            // Pins the indicator's start to the parent's start and removes its end constraint,
            // then requests a new layout so the change takes effect.
            if (isRightToLeft) {
                // Re-anchor the indicator for right-to-left layouts
                val params =
                    layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                requestLayout()
            }
        }

        (findViewCached(R.id.categoryTabs) as TabLayout?)!!.setupWithViewPager(
            (findViewCached(
                R.id.categoryPager
            )) as ViewPager?
        )

        (findViewCached(R.id.categoryPager) as ViewPager?)!!.adapter = categoryAdapter
        (findViewCached(R.id.categoryPager) as ViewPager?)!!.addOnPageChangeListener(
            CategoryPageListener(this)
        )

        (findViewCached(R.id.location) as AppCompatTextView)!!.setOnClickListener(HomeClickListener(this, 1))

        // Shared by the categories observer and the deep-link observer below; -1 means no category
        // chosen, and findCategoryIndex then falls back to index 0 unless a category has id -1.
        val loadedCategoryId =
            IntHolder().apply { value = -1 }

        // Each HomeObserver2 gets its own case number, so one observer class serves many LiveData
        // sources; all are bound to viewLifecycleOwner and stop with the view.
        viewModel.banners.observe(viewLifecycleOwner, HomeObserver2(this, 1))

        AppController.instance.bannersLiveData
                .observe(viewLifecycleOwner, HomeObserver2(this, 12))

        viewModel.categories.observe(viewLifecycleOwner, HomeObserver(this, loadedCategoryId))

        viewModel.order.apply {
            observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 13))
        }

        viewModel.showLoading.observe(viewLifecycleOwner, HomeObserver2(this, 14))

        (activity as MainActivity).deepLinkCategoryId.observe(viewLifecycleOwner, HomeObserver(loadedCategoryId, this))

        viewModel.apply {
            loading.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 15))
            showError.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 16))
            showMaintenance.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 17))
            maintenanceMessage.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 18))
            orderCompleted.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 2))
            orderInProgress.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 3))
            showOrderError.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 4))
            paymentPending.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 5))
            allItemsUnavailable.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 6))
            showProgress.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 7))
            itemsUnavailable.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 8))
            orderCompleted.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 9))
            sessionExpired.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 10))
            evaluationType.observe(viewLifecycleOwner, HomeObserver2(this@MenuFragment, 11))
        }
    }

    override fun onDataLoaded() {

    }

    /**
     * Returns null, starting nothing, when the fragment has no context.
     */
    fun openOrderDetails(order: Order): Unit? {
        return context?.let {
            startActivityWithExtra(
                    it,
                    OrderDetailsActivity::class.java,
                    "ORDER",
                    order
            )
        }
    }

    /**
     * Ignores o and opens details for the view model's current order; returns early when no order
     * is loaded.
     */
    override fun consume(o: Any?) {
        val order = viewModel.order.d() ?: return

        openOrderDetails(order)
    }

    /**
     * Request code 724 is answered in onActivityResult, which refreshes the location and reloads
     * the menu on RESULT_OK.
     */
    fun openStores() {
        val activity = activity

        if (activity == null) {
            return
        }

        startActivityForResult(
                StoresActivity.createIntent(activity, true), 724)
    }

    companion object {
        const val initialIndex = 0

        @JvmStatic
        fun findCategoryIndex(indexHolder: IntHolder, categories: List<Category>): Int {
            categories.map { item ->
                if (item.id == indexHolder.value) {
                    // The return exits findCategoryIndex itself, not just the lambda, so the scan
                    // stops at the first match.
                    return categories.indexOf(item)
                }
            }

            return initialIndex
        }
    }

    /**
     * Only hits are cached; a missing id is looked up again on every call. A missing view, or a
     * call before onViewCreated or after onDestroyView, throws.
     */
    fun findViewCached(id: Int): View {
        val cached = viewCache[id]
        if (cached != null) return cached

        // Fragment.view is null before onViewCreated and after onDestroyView, which is why those
        // calls throw.
        val view = this.view
        if (view != null) {
            val found = view.findViewById<View?>(id)
            if (found != null) {
                // Cached only after a successful lookup.
                viewCache[id] = found
                return found
            }
        }

        throw IllegalStateException("no view $id in the menu screen")
    }
}
