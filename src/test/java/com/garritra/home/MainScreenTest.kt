/*
 * Robolectric tests that drive MainActivity, and the screens it starts, against the server held by
 * AppTestBase. They cover the store-link start, the bottom-navigation tabs and cart badge, and the
 * menu's categories, products, favourites and banners. They also cover the reorder card, the error
 * states, category and product deep links and the navigation bar after the keyboard. Most tests
 * begin with openStore, which logs in or out, starts the activity with a store id and waits for a
 * product list. They then click views and check the next started Intent or the server's request
 * log. Async work is always awaited through waitFor, and the two tests that switch on out-of-stock
 * or maintenance switch them off in finally.
 */
package com.garritra.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import adapters.FavoritesAdapter
import app.api.ShopRepository
import app.cart.CartFragment
import app.dispatch.ActionRunnable
import app.ui.fadeTo
import android.os.Looper
import java.time.Duration
import app.home.fragment.MenuFragment
import app.home.fragment.ProductListFragment
import app.session.LocaleManager
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.DeepLinkActivity
import com.garritra.R
import com.garritra.models.CartItemShort
import com.garritra.models.Order
import com.garritra.models.Product
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.garritra.orders.OrdersTest
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.ui.stores.StoresActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The menu tab, the main shell and the deep links, from MainActivity's store link against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTestBase() {
    /**
     * Collects the text of every TextView under v, depth first in child order. A view that is
     * neither a TextView nor a ViewGroup adds nothing, so a tab strip yields just its labels, such
     * as ["Burgers", "Chicken", ...], whatever view types it nests them in.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app as a store link opens it (for a guest when [phone] is null): the store is loaded and saved, the menu tab shows its categories. */
    private fun openStore(phone: String?): MainActivity {
        // The guest case logs out explicitly rather than skipping the login, so no session left on
        // UserManager.instance by an earlier logIn stays active.
        if (phone != null) logIn(phone) else UserManager.instance.logout()
        // Store 1 is the store the callers expect: its branch name "Olaya" and requests under
        // stores/1.
        val main = start(MainActivity::class.java) { putExtra("storeId", 1) }
        // Either condition ends the wait: a ProductListFragment attached straight to the activity,
        // or one with a created view inside the fragment tagged TAG_FRAGMENT_0.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<ProductListFragment>().isNotEmpty() ||
            main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0")?.childFragmentManager?.fragments
                ?.any { it is ProductListFragment && it.view != null } == true }
        return main
    }

    /**
     * Picks, among the menu's product list pages, the one whose adapter holds product 101, and
     * waits until its RecyclerView has laid out a row so getChildAt(0) is not null. first throws
     * NoSuchElementException if no page holds 101.
     */
    private fun firstList(main: MainActivity): RecyclerView {
        // The cast throws ClassCastException if tab 0 is not a MenuFragment; callers reach here
        // only after openStore's wait.
        val menu = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0") as MenuFragment
        val list = menu.childFragmentManager.fragments.filterIsInstance<ProductListFragment>()
            .first { it.adapter.favorites.any { p -> p.id == 101 } }.requireView().requireViewById<RecyclerView>(R.id.productsRecyclerView)
        waitFor { list.childCount > 0 }
        return list
    }

    /**
     * The store link saves store 1 and its branch name. An item added over the API shows as a
     * badge when the activity restarts on FRAGMENT_INDEX 1, and back from the orders tab returns
     * to the menu tab.
     */
    @Test
    fun mainShellTabsBadgeAndStoreLink() {
        val main = openStore("+966500000201")
        // openStore saved the store from the link, so the stored id is the extra's 1.
        assertEquals(1, UserManager.instance.storeId())
        assertEquals("Olaya", main.requireViewById<TextView>(R.id.location).text.toString())
        // The cart is filled over the API, not the UI, so the badge has a known value: two of item
        // 401 and the badge is expected to read "2".
        ShopRepository.getInstance().createApi().addCartItem(1, CartItemShort(itemId = 401, quantity = 2)).toSingle().blockingGet()

        // Back from another screen (the coupons screen opens the cart tab): the badge count comes from cart/summary.
        val again = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        // The count arrives asynchronously, so the badge is awaited as VISIBLE before its text is
        // read.
        val badge = again.requireViewById<BottomNavigationView>(R.id.navigation).requireViewById<TextView>(R.id.notificationsBadge)
        waitFor { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())
        assertTrue(server.requests().contains("GET stores/1/cart/summary"))
        assertTrue(again.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_1") is CartFragment)

        // The orders item moves the navigator to position 2. One back press returns to position 0
        // with the menu item selected instead of finishing the activity.
        again.requireViewById<View>(R.id.navigation_orders).performClick()
        assertEquals(2, again.navigator.currentPosition)
        again.onBackPressed()
        assertEquals(0, again.navigator.currentPosition)
        assertEquals(R.id.navigation_menu, again.requireViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        // The menu fragment may become visible after the selection changes, so its visibility is
        // awaited rather than asserted.
        waitFor { again.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0")?.isVisible == true }
    }

    /**
     * A guest goes through the category tabs, the first product row and its details, the login
     * asked for by Add, the favourite check and two of the three banners.
     */
    @Test
    fun menuShowsCategoriesBannersAndProducts() {
        val main = openStore(null) // a guest: the menu asks for no login
        val tabs = texts(main.requireViewById<View>(R.id.categoryTabs))
        // containsAll ignores order and extra tabs. The list itself is the failure message, so a
        // mismatch shows what the strip did hold.
        assertTrue(tabs.toString(), tabs.containsAll(listOf("Burgers", "Chicken", "Sides", "Drinks", "Desserts")))
        val list = firstList(main)
        val row = list.getChildAt(0)
        assertEquals("Classic Burger", row.requireViewById<TextView>(R.id.name).text.toString())

        row.performClick()
        // nextStartedActivity pops the recorded Intent, so each call takes one launch; a second
        // call returns the next launch or null.
        val details = shadowOf(main).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, details.component!!.className)
        // PRODUCT carries the whole Parcelable product; the row clicked is id 101.
        assertEquals(101, details.getParcelableExtra<Product>("PRODUCT")!!.id)

        // A guest's Add asks for the login; once added, the product comes back in the place of its row.
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java, details).setup().get()
        waitFor { product.viewModel.productDetails.value?.name == "Classic Burger" } // Add reads the fetched details
        product.requireViewById<View>(R.id.addBtn).performClick()
        var login: Intent? = null
        // The launch is kept inside the wait, because nextStartedActivity removes it: also stores
        // it before the null check consumes it.
        waitFor { shadowOf(product).nextStartedActivity?.also { login = it } != null }
        assertEquals(PhoneNumberActivity::class.java.name, login!!.component!!.className)
        // After logIn, the same Add button is expected to finish the details screen, which the
        // wait below checks.
        logIn("+966500000202")
        product.requireViewById<View>(R.id.addBtn).performClick()
        waitFor { product.isFinishing }
        // The details result is handed to MainActivity by hand, as if it answered the details
        // Intent. A count of exactly one for id 101 rules out a duplicate row.
        shadowOf(main).receiveResult(details, Activity.RESULT_OK, shadowOf(product).resultIntent)
        assertEquals(1, (list.adapter as FavoritesAdapter).favorites.count { it.id == 101 })

        // The row's check marks the product as a favourite.
        list.getChildAt(0).requireViewById<CheckBox>(R.id.favoriteCheck).performClick()
        // The favourite call is asynchronous, so success is seen through the toast text; after it
        // the server log must hold the POST for item 101 in store 1.
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.added_to_favorites) }
        assertTrue(server.requests().contains("POST stores/1/items/101/favourite"))

        // Banners: one opens its item, one its action URL through the deep-link screen.
        val pager = main.requireViewById<ViewPager2>(R.id.bannerPager)
        // The banner pager fills asynchronously. Exactly three banners are expected, and indexes 1
        // and 2 are used, so banner 0 is not clicked.
        waitFor { pager.adapter!!.itemCount == 3 }
        val banners = (pager.adapter as home.BannerAdapter).items
        val menu = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0") as MenuFragment
        // onBannerClick is called on the fragment directly rather than through a tap on a page.
        menu.onBannerClick(banners[1])
        // The -1 default makes a missing extra fail the assertion rather than pass.
        assertEquals(202, shadowOf(main).nextStartedActivity.getIntExtra("PRODUCT_ID", -1))
        menu.onBannerClick(banners[2])
        assertEquals(DeepLinkActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * A guest selects the cart tab by setting the navigation view's item. Once the fragment's view
     * is shown, the empty-cart view must be shown and the next button not.
     */
    @Test
    fun aGuestsCartTabSaysTheCartIsEmpty() {
        val main = openStore(null)
        main.requireViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_cart
        waitFor { main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_1")?.view?.isShown == true }
        val cart = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_1") as CartFragment
        assertTrue(cart.requireView().requireViewById<View>(R.id.emptyCartView).isShown)
        assertTrue(!cart.requireView().requireViewById<View>(R.id.nextBtn).isShown)
    }

    /**
     * An order of 401 and 402 is placed and closed, and 402 is marked out of stock in store 1. The
     * menu's last-order card must then reorder only 401, after a dialog naming "Orange Juice" is
     * accepted.
     */
    @Test
    fun lastOrderCardReordersAfterTheUnavailableItemsDialog() {
        val phone = "+966500000204"
        val id = OrdersTest.placeOrder(phone, listOf(401, 402))
        server.setOrderStatus(id, "closed")
        UserManager.instance.setOrderPlaced(true) // what checkout leaves after an order
        server.setOutOfStock(1, 402, true)
        // server is reachable from OrdersTest's companion object, so its state outlives a test.
        // The flag is cleared in finally even when an assertion fails.
        try {
            val main = openStore(phone)
            val menu = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0") as MenuFragment
            val card = menu.requireView().requireViewById<View>(R.id.reorderView)
            // The card is awaited, since it becomes visible only after the menu screen has
            // started.
            waitFor { card.visibility == View.VISIBLE }
            menu.requireView().requireViewById<View>(R.id.reorderBtn).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Orange Juice", dialog.findViewById<TextView>(R.id.message).text.toString())
            dialog.findViewById<View>(R.id.addBtn).performClick()
            // Accepting the dialog moves the navigator to position 1, the cart tab, and hides the
            // card.
            waitFor { main.navigator.currentPosition == 1 }
            assertEquals(View.GONE, card.visibility)
            // The cart is read back from the API: one item group holding only 401, so 402 was left
            // out.
            val cart = ShopRepository.getInstance().createApi().getCart(1).toSingle().blockingGet()!!
            assertEquals(listOf(401), cart.item_groups!!.single().items!!.map { it.itemId })
        } finally {
            server.setOutOfStock(1, 402, false)
        }
    }

    /**
     * A saved store with id 99 makes the menu show the store-unavailable error, and the error's
     * button opens the store list.
     */
    @Test
    fun anUnknownStoreShowsTheStoreUnavailableStateWhichOpensTheStoreList() {
        logIn("+966500000205")
        // copy keeps every branch field of store 1 and changes only the id.
        UserManager.instance.saveStore(ShopRepository.getInstance().createApi().getBranchInfo(1).toSingle().blockingGet().copy(id = 99))
        val main = start(MainActivity::class.java)
        val menu = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0") as MenuFragment
        val error = menu.requireView().requireViewById<View>(R.id.errorView)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.error_store_unavailable), error.requireViewById<TextView>(R.id.errorMessage).text.toString())
        error.requireViewById<View>(R.id.errorBtn).performClick()
        assertEquals(StoresActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * While store 1's menu is in maintenance, the menu error view must show exactly the server's
     * message. Passing null in finally turns maintenance off again.
     */
    @Test
    fun aMenuInMaintenanceShowsTheServersMessage() {
        server.setMenuMaintenance(1, "Back at noon")
        try {
            // The store is saved before start, so MainActivity opens without a store link and
            // reads the saved store.
            UserManager.instance.saveStore(ShopRepository.getInstance().createApi().getBranchInfo(1).toSingle().blockingGet())
            val menu = start(MainActivity::class.java).supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_0") as MenuFragment
            val error = menu.requireView().requireViewById<View>(R.id.errorView)
            waitFor { error.visibility == View.VISIBLE }
            assertEquals("Back at noon", error.requireViewById<TextView>(R.id.errorMessage).text.toString())
        } finally {
            server.setMenuMaintenance(1, null)
        }
    }

    /**
     * In Arabic the deeplink_category_id extra "2" must leave the category pager on that
     * category's page, and a later intent with "4" must move it too. The expected titles are the
     * Arabic names of those two categories.
     */
    @Test
    fun inArabicACategoryLinkOpensThatCategory() {
        LocaleManager.getInstance().setLanguage(app, "ar") // right to left: the pages run from the last category
        UserManager.instance.saveStore(ShopRepository.getInstance().createApi().getBranchInfo(1).toSingle().blockingGet())
        // buildActivity with setup is used instead of start so the controller stays at hand for
        // newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("FRAGMENT_INDEX", 0).putExtra("deeplink_category_id", "2")).setup()
        val pager = controller.get().requireViewById<ViewPager>(R.id.categoryPager)
        // Five pages means the categories are in; reading the title before that would read a pager
        // without them.
        waitFor { (pager.adapter?.count ?: 0) == 5 }
        assertEquals("دجاج", pager.adapter!!.getPageTitle(pager.currentItem))
        // A later link, once the menu is loaded, moves to its category too.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("deeplink_category_id", "4"))
        // Robolectric's newIntent calls onNewIntent synchronously, so the page is checked with no
        // wait.
        assertEquals("مشروبات", pager.adapter!!.getPageTitle(pager.currentItem))
    }

    /**
     * Each route starts DeepLinkActivity with a URI and returns the Intent it launched. Cart maps
     * to FRAGMENT_INDEX 1, orders to 2 and the cashback wallet to 3; a coupon path hands its code
     * on, and a web link's storeID query becomes the int extra storeId.
     */
    @Test
    fun deepLinksOpenTheirScreens() {
        fun route(link: String): Intent {
            val a = start(DeepLinkActivity::class.java) { data = Uri.parse(link) }
            return shadowOf(a).nextStartedActivity
        }
        assertEquals(1, route("restaurant://cart").getIntExtra("FRAGMENT_INDEX", -1))
        assertEquals("SAVE10", route("restaurant://cart/add_coupon_code/SAVE10").getStringExtra("deeplink_coupon_code"))
        assertEquals(2, route("restaurant://orders").getIntExtra("FRAGMENT_INDEX", -1))
        assertEquals(3, route("restaurant://ewallet/cashback").getIntExtra("FRAGMENT_INDEX", -1))
        // The query holds the text "5", and it must come out as the int extra 5.
        assertEquals(5, route("https://restaurant.example?storeID=5").getIntExtra("storeId", -1))

        // A dynamic link naming an item opens that product; a product link naming a category opens the menu on it.
        logIn("+966500000203")
        val main = start(MainActivity::class.java) { data = Uri.parse("https://garritra.page.link/item/101") }
        assertEquals(101, shadowOf(main).nextStartedActivity.getIntExtra("PRODUCT_ID", -1))
        val product = start(ProductDetailsActivity::class.java) { data = Uri.parse("garritra://menu/category/3") }
        // generateSequence pops launched intents until one carries deeplink_category_id, skipping
        // any other launch from ProductDetailsActivity. first throws if a null ends the sequence
        // before that.
        val menu = generateSequence { shadowOf(product).nextStartedActivity }.first { it.hasExtra("deeplink_category_id") }
        assertEquals(MainActivity::class.java.name, menu.component!!.className)
        assertEquals("3", menu.getStringExtra("deeplink_category_id"))

        // The menu it opens shows that category's page.
        UserManager.instance.saveStore(ShopRepository.getInstance().createApi().getBranchInfo(1).toSingle().blockingGet())
        // The captured Intent is replayed into a real MainActivity, with store 1 saved just above,
        // and category "3" must land on the page titled "Sides".
        val pager = Robolectric.buildActivity(MainActivity::class.java, menu).setup().get().requireViewById<ViewPager>(R.id.categoryPager)
        waitFor { (pager.adapter?.count ?: 0) == 5 }
        assertEquals("Sides", pager.adapter!!.getPageTitle(pager.currentItem))
    }

    /**
     * Item links whose last segment is not a number, or that lack the item segment, start no
     * activity; the link is the failure message.
     */
    @Test
    fun aDynamicLinkWithoutAProductNumberOpensNothing() {
        logIn("+966500000950")
        for (link in listOf("https://garritra.page.link/item/abc", "https://garritra.page.link/menu/item")) {
            val main = start(MainActivity::class.java) { data = Uri.parse(link) }
            assertNull(link, shadowOf(main).nextStartedActivity)
        }
    }

    /**
     * A link handed to an already running MainActivity through a new intent opens its product. The
     * first assert shows the plain start launched nothing, so the later Intent comes from the new
     * one.
     */
    @Test
    fun aDynamicLinkArrivingWhileTheMenuIsOpenOpensItsProduct() {
        logIn("+966500000980")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // As the system does: paused, handed the new intent, resumed.
        controller.pause().newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse("https://garritra.page.link/item/102"))).resume()
        assertEquals(102, shadowOf(controller.get()).nextStartedActivity.getIntExtra("PRODUCT_ID", -1))
    }

    @Test
    fun thePlacedOrderOpensOnceAndNotAgainWhenTheScreenTurns() {
        // A closed take-away order with id 1 and a price of 25.0 SAR; the constructor takes every
        // field.
        val order = Order(id = 1, statusCode = "closed", type = "takeaway", deliveryStatusCode = null, price = 25.0,
            discount = null, trackable = false, price_before_discount = null, currency = "SAR", currencyISO = "SAR",
            evaluated = false, deliveryBusy = false, isCarDeliveryNotified = false, loyaltyPoints = 0.0,
            loyaltyPointsToUse = 0.0, usedLoyaltyPointsWorth = 0.0, invoiceStatus = null)
        // The order extra must open OrderDetailsActivity on the first creation only. After
        // recreate, as on a screen rotation, the same intent must not open it again.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("order", order)).setup()
        assertEquals(OrderDetailsActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.recreate()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    /**
     * The navigation view that fadeTo hid (GONE) must come back fully visible, with alpha 1, once
     * the delayed runnable has run.
     */
    @Test
    fun theBottomNavigationShowsAgainWhenTheKeyboardCloses() {
        val main = start(MainActivity::class.java)
        val nav = main.requireViewById<BottomNavigationView>(R.id.navigation)
        nav.fadeTo(nav.height.toFloat()) // what the keyboard opening does
        assertEquals(View.GONE, nav.visibility)
        // The keyboard closed: LayoutListener posts the showing 50 ms later.
        nav.postDelayed(ActionRunnable(main), 50)
        // Robolectric's paused looper runs posted tasks only when its clock is advanced. Idling
        // 300 ms covers the 50 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, nav.visibility)
        assertEquals(1f, nav.alpha)
    }
}
