/*
 * Hosts the main tabbed screen: a bottom navigation view drives MainScreenFactory, which places
 * screens in the content container. Launch and later intents steer it through the FRAGMENT_INDEX,
 * order, storeId and deeplink_category_id extras, read in onCreate and again in onNewIntent.
 * onResume asks for the cart count when a user is logged in with a saved store. It also replays a
 * tab reselection after the UI was hidden, attaches the layout listener that onPause removes, and
 * checks the current intent for a dynamic link. The view model is set up in onCreate, and badge
 * and resume code rely on it already being there.
 */
package com.garritra.ui.home

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.clevertap.CleverTapWrapper
import app.config.BaseActivity
import callbacks.NavigationCallbacks
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.garritra.R
import com.garritra.models.Banner
import com.garritra.models.Order
import com.garritra.ui.orderDetails.OrderDetailsActivity
import displayunits.BannerUnit
import events.EventBus
import events.ReselectTabEvent
import app.common.CommonUtils.startActivityWithExtra
import kotlinx.android.synthetic.main.activity_main.*
import lambdas.CartMappers
import lambdas.ErrorHandlers
import app.callbacks2.STCPayMapper
import app.ui.home.LayoutListener
import app.ui.home.MainActivityCallback
import app.ui.home.CartViewModel
import app.ui.home.ViewModelCallback
import app.ui.FlowableSubscribeTransformer
import screens.MainScreenFactory
import screens.NavigationCallback
import java.util.concurrent.atomic.AtomicInteger

class MainActivity : BaseActivity(R.layout.activity_main), NavigationCallback, NavigationCallbacks {

    lateinit var viewModel: CartViewModel
    /**
     * onBackPressed reads currentPosition on this factory to decide whether back leaves the screen
     * or returns to the menu tab.
     */
    @JvmField val navigator = MainScreenFactory(this, R.id.content)
    /**
     * Reassigned on every create and new intent, so a missing extra posts null rather than keeping
     * an older category id.
     */
    var deepLinkCategoryId = MutableLiveData<String>()
    var needsRefresh = false
    @JvmField var refreshPending = false
    val navigationListener = MainActivityCallback(this, 0)
    val layoutListener = LayoutListener(this, 0)
    lateinit var notificationBadgeHelper: CleverTapWrapper
    /**
     * Only showBanners fills this list.
     */
    val banners = ArrayList<Banner>()

    /**
     * Null or empty input leaves the current list untouched. Otherwise the list is replaced by the
     * banners of all units, numbered from 1.
     */
    override fun showBanners(newBanners: ArrayList<BannerUnit>?) {
        if (newBanners.isNullOrEmpty()) return
        banners.clear()
        // The nested lambdas need a counter they can bump, and incrementAndGet starts at 1. For
        // example, units holding 2 and 1 contents give ids 1, 2, 3 in unit order.
        val ids = AtomicInteger()
        newBanners.forEach {
            it.contents.mapTo(banners) {
                Banner(
                    ids.incrementAndGet(),
                    it.title,
                    null,
                    null,
                    it.media
                )
            }
        }
    }


    /**
     * When the extra is missing it selects nothing and returns false. Otherwise it selects that
     * tab and returns true, which lets onCreate skip its default first screen.
     */
    fun handleFragmentIndex(intent: Intent): Boolean {
        val idx = if (intent.hasExtra("FRAGMENT_INDEX")) intent.getIntExtra(
            "FRAGMENT_INDEX",
            INITIAL_FRAGMENT_INDEX
        ) else return false
        selectTab(idx)
        return true
    }

    /**
     * Positions 0 to 3 map to the menu, cart, orders and profile items in that order. Any other
     * value, such as 7 or -1, falls back to the menu.
     */
    fun selectTab(position: Int) {
        navigation.selectedItemId = when (position) {
            0 -> R.id.navigation_menu
            1 -> R.id.navigation_cart
            2 -> R.id.navigation_orders
            3 -> R.id.navigation_profile
            else -> R.id.navigation_menu
        }
    }

    /**
     * Nothing opens unless the order extra is present and yields a non-null Order, which is then
     * passed on under the key ORDER.
     */
    fun handleOrderIntent(intent: Intent) {
        val order = if (intent.hasExtra("order")) (intent.getParcelableExtra<Order>("order") ?: return) else return
        startActivityWithExtra(this, OrderDetailsActivity::class.java, "ORDER", order)
    }

    /**
     * Assigns the current item id again and also posts ReselectTabEvent, so subscribers on the
     * event bus can refresh the visible tab.
     */
    fun reselectCurrentTab() {
        navigation.selectedItemId = navigation.selectedItemId
        EventBus.post(ReselectTabEvent())
    }

    /**
     * A logged-out user always gets a badge of 0, whatever count is passed in.
     */
    fun updateNotificationBadge(count: Int) {
        notificationBadgeHelper.setBadgeCount(if (viewModel.isUserLoggedIn()) count else 0)
    }


    override fun onNavigate(screenId: Int, bundle: Bundle?) {
        // Opening screen id 4 clears the badge before the screen is shown.
        if (screenId == 4) updateNotificationBadge(0)
        navigator.showScreen(screenId, bundle)
    }

    override fun onBackPressed() {
        // Back from any tab other than position 0 switches to the menu tab. Only at position 0
        // does the default back handling run.
        if (navigator.currentPosition != 0) {

            navigation.selectedItemId = R.id.navigation_menu
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        notificationBadgeHelper = CleverTapWrapper(this, navigation, 1)
        navigation.setOnNavigationItemSelectedListener(navigationListener)

        // A fresh launch with storeId loads that store while isUpdating is true and then observes
        // store. Otherwise handleFragmentIndex runs first, even on a recreated activity, because
        // it is the left operand of the && check. The first screen is shown only on a fresh launch
        // that has no FRAGMENT_INDEX.
        if (savedInstanceState == null && intent.hasExtra("storeId")) {
            val storeId = intent.getIntExtra("storeId", 0)
            viewModel.isUpdating.value = true
            viewModel.disposables.add(viewModel.interactor.getStoreInfo(storeId)
                .c(ViewModelCallback(viewModel, 2))
                .f(ViewModelCallback(viewModel, 3), ViewModelCallback(viewModel, 4)))
            viewModel.store.observe(this, MainActivityCallback(this, 2))
        } else if (!handleFragmentIndex(intent) && savedInstanceState == null) {
            onNavigate(0)
            navigator.currentPosition = 0
        }
        deepLinkCategoryId.value = intent.getStringExtra("deeplink_category_id")
        // A recreated activity has opened the order already.
        if (savedInstanceState == null) handleOrderIntent(intent)
        viewModel.cartItemsCount.observe(this, MainActivityCallback(this, 3))
        viewModel.isLoading.observe(this, MainActivityCallback(this, 4))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume reads the dynamic link from the newest intent.
        setIntent(intent)
        intent.hasExtra("deeplink_category_id")
        deepLinkCategoryId.value = intent.getStringExtra("deeplink_category_id")
        // Unlike onCreate, no default screen is chosen when FRAGMENT_INDEX is absent, and the
        // order extra is opened on every new intent.
        handleFragmentIndex(intent)
        handleOrderIntent(intent)
    }

    override fun onPause() {
        // Paired with the add in onResume, so the layout listener is attached only while the
        // activity is resumed.
        container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The cart count is fetched only for a logged-in user with a saved store id. Its
        // disposable is kept in the view model's disposables.
        if (viewModel.isUserLoggedIn()) {
            val storeId = viewModel.userManager.storeId()
            if (storeId != null) {
                val orderType = viewModel.userManager.orderType()
                viewModel.disposables.add(
                    viewModel.interactor.createApi().getCartItemsCount(storeId, orderType.translate())
                        .d(ErrorHandlers.ERROR_HANDLER_11)
                        .e(CartMappers.cartCountMapper)
                        .b(FlowableSubscribeTransformer.INSTANCE)
                        .f(ViewModelCallback(viewModel, 0), ViewModelCallback(viewModel, 1))
                )
            }
        }
        // onTrimMemory sets this flag, and it is cleared after one post, so each return from the
        // background triggers a single refresh.
        if (needsRefresh) {
            EventBus.post(ReselectTabEvent())
            needsRefresh = false
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The listeners are bound to this activity, and the Task API drops activity-scoped
        // listeners when the activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, MainActivityCallback(this, 1))
                .addOnFailureListener(this, STCPayMapper.FAILURE_LISTENER)
    }

    override fun onTrimMemory(level: Int) {
        // The UI went to the background; refresh the current tab when it comes back
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
            needsRefresh = true
        super.onTrimMemory(level)
    }

    companion object {
        const val INITIAL_FRAGMENT_INDEX = 0
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
