/*
 * Robolectric tests of the orders tab in MainActivity: listing, paging, pull-to-refresh, a failed
 * load, row actions and the last-order rating dialog on the orders and menu tabs. The companion's
 * placeOrder builds orders straight through the server's HTTP endpoints with OkHttp, and the other
 * test classes call it too. ratingPending sets up the rating dialog: a logged-in user, a saved
 * store, the order-placed flag and a closed or delivered order. It waits until UserManager reports
 * the rating as pending.
 */
package com.garritra.orders

import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import app.orders2.OrderListAdapter
import app.session.UserManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garritra.models.Order
import com.garritra.models.Store
import com.garritra.ui.home.MainActivity
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrdersTest : AppTestBase() {
    private val phone = "+966500000161"

    /**
     * A closed order shows in row 0 with its id at the end of the order number. The row's reorder
     * button posts the reorder, and a row click opens the details with that order.
     */
    @Test
    fun ordersTabListsOrdersAndARowOpensItsDetails() {
        logIn(phone)
        UserManager.instance.saveStore(Store(id = 1, lat = 24.71, lng = 46.67))
        val id = placeOrder(phone)
        server.setOrderStatus(id, "closed")
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        // Both an item count and a bound view holder are awaited, since the count can be set
        // before the row is laid out.
        waitFor { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.orderNo).text.endsWith("$id"))
        // the row's reorder button (OrdersFragment.onOrderCancel) copies the order into the cart
        row.findViewById<TextView>(R.id.reorderBtn).performClick()
        waitFor { server.requests().contains("POST stores/1/orders/$id/reorder") }
        row.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getParcelableExtra<Order>("ORDER")!!.id)
    }

    /**
     * There are eleven orders, and the first load is expected to show 10 of them; scrolling to the
     * end loads the eleventh. A pull reloads the list back to 10 items, with the newly placed
     * order on top.
     */
    @Test
    fun ordersPageOnScrollAndReloadOnPull() {
        val phone = "+966500000164"
        logIn(phone)
        repeat(11) { placeOrder(phone) }
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        val adapter = list.adapter as OrderListAdapter
        waitFor { adapter.items.size == 10 }
        // 100,000 px overshoots any list height, so the scroll reaches the end of the list.
        list.scrollBy(0, 100_000)
        waitFor { adapter.items.size == 11 }
        val newest = placeOrder(phone)
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // is read by reflection and called, as a pull gesture would.
        val pull = main.findViewById<SwipeRefreshLayout>(R.id.ordersRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The new order at index 0 shows the reload replaced the list, and size 10 shows the
        // loaded pages were dropped rather than appended to.
        waitFor { adapter.items.firstOrNull()?.id == newest }
        assertEquals(10, adapter.items.size)
        assertTrue(!pull.isRefreshing)
    }

    @Test
    fun aFailedLoadIsToldAndAPullReloads() {
        val phone = "+966500000732"
        logIn(phone)
        val id = placeOrder(phone)
        // The start and the wait for the error both run inside whileTheServerFails, so the error
        // is already on screen when the block ends.
        val main = whileTheServerFails {
            start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }.also { m ->
                waitFor { m.findViewById<TextView>(R.id.statusError).isShown }
            }
        }
        assertEquals(main.getString(R.string.orderActionFailed), main.findViewById<TextView>(R.id.statusError).text.toString())
        val pull = main.findViewById<SwipeRefreshLayout>(R.id.ordersRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { (main.findViewById<RecyclerView>(R.id.ordersRecyclerView).adapter as OrderListAdapter).items.firstOrNull()?.id == id }
        assertTrue(!main.findViewById<TextView>(R.id.statusError).isShown)
    }

    /**
     * A closed take-away (or delivered [delivery]) order the user placed in the app (checkout sets ORDER_PLACED) and has
     * not rated: the menu stores it as the last order, and the first visit to the orders tab lists it and marks its rating
     * as pending.
     * Returns the screen on the orders tab and the order's id.
     */
    private fun ratingPending(phone: String, delivery: Boolean = false): Pair<MainActivity, Int> {
        logIn(phone)
        UserManager.instance.saveStore(Store(id = 1, lat = 24.71, lng = 46.67))
        UserManager.instance.setOrderPlaced(true)
        val id = placeOrder(phone, delivery = delivery)
        server.setOrderStatus(id, if (delivery) "delivered" else "closed")
        // The local app hides AppTestBase's app inside this helper. The activity starts with no
        // extras, and the stored last order is awaited by its id.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { UserManager.instance.getLastOrder()?.id == id }
        // The rows and the pending flag are awaited one after the other, since the flag can be set
        // after the list fills.
        app.get().tab(R.id.navigation_orders)
        waitFor { (app.get().findViewById<RecyclerView?>(R.id.ordersRecyclerView)?.adapter?.itemCount ?: 0) > 0 }
        waitFor { UserManager.instance.isLastOrderEvaluationNeeded }
        return app.get() to id
    }

    /**
     * Setting selectedItemId on the navigation view fires its selection listener just as a tap
     * does.
     */
    private fun MainActivity.tab(id: Int) { findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id }

    /**
     * Leaving for the cart and coming back re-enters the orders tab, which shows the pending
     * rating dialog. A positive rating posts the evaluation, and the next dialog's OK opens the
     * app's store listing and closes.
     */
    @Test
    fun lastOrderRatingOnTheOrdersTabIsSentAndAGoodOneAsksToRateTheApp() {
        val (main, id) = ratingPending("+966500000771")
        main.tab(R.id.navigation_cart)
        main.tab(R.id.navigation_orders)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        rating.findViewById<RadioButton>(R.id.positiveImage)!!.performClick()
        rating.findViewById<TextView>(R.id.evaluateLastOrderBtn)!!.performClick()
        waitFor { server.requests().contains("POST orders/$id/evaluate") }
        // Only after the latest dialog differs from the rating one is it the rate-app prompt.
        waitFor { ShadowDialog.getLatestDialog() !== rating }
        val rateApp = ShadowDialog.getLatestDialog() as AlertDialog
        rateApp.findViewById<TextView>(R.id.okBtn)!!.performClick()
        assertEquals("market://details?id=com.garritra", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(!rateApp.isShowing)
    }

    /**
     * For a delivered order, good ratings for the order and for the delivery close the dialog
     * right on the tap, before the evaluation POST is seen.
     */
    @Test
    fun lastDeliveryRatedGoodTwiceIsSentAndTheDialogCloses() {
        val (main, id) = ratingPending("+966500000962", delivery = true)
        main.tab(R.id.navigation_cart)
        main.tab(R.id.navigation_orders)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        rating.findViewById<RadioButton>(R.id.positiveImage)!!.performClick()
        rating.findViewById<RadioButton>(R.id.deliveryPositiveImage)!!.performClick()
        rating.findViewById<TextView>(R.id.evaluateLastOrderBtn)!!.performClick()
        assertTrue(!rating.isShowing)
        waitFor { server.requests().contains("POST orders/$id/evaluate") }
    }

    /**
     * On the menu tab a negative rating opens the detailed rating screen with the order, and no
     * evaluation POST has been sent by the time of the check.
     */
    @Test
    fun lastOrderRatingOnTheMenuOpensTheDetailedRatingForABadOne() {
        val (main, id) = ratingPending("+966500000772")
        main.tab(R.id.navigation_menu)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        rating.findViewById<RadioButton>(R.id.negativeImage)!!.performClick()
        rating.findViewById<TextView>(R.id.evaluateLastOrderBtn)!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(EnhancedEvaluationActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getParcelableExtra<Order>("ORDER")!!.id)
        assertTrue(!server.requests().contains("POST orders/$id/evaluate"))
    }

    /**
     * placeOrder lives in the companion so other test classes can call it without an instance.
     */
    companion object {
        /**
         * Places a paid take-away order of [items] (one cola; or a delivery of six of each, to a new address near
         * store 1) for [phone] through the backend's own endpoints; returns its id.
         */
        fun placeOrder(phone: String, items: List<Int> = listOf(401), delivery: Boolean = false): Int {
            // The token issued for phone signs every call through the Token header, apart from the
            // app's own login.
            val token = server.issueToken(phone)
            val http = OkHttpClient()
            // call sends a POST when given a body and a GET otherwise, and returns the reply text;
            // !! throws on a reply without a body.
            fun call(path: String, body: okhttp3.RequestBody? = null) = http.newCall(Request.Builder()
                .url(server.baseUrl() + path).header("Token", token).apply { if (body != null) post(body) }.build())
                .execute().use { it.body!!.string() }
            // The order form pays by credit card with a card token; type then decides whether a
            // delivery address is created first.
            val order = FormBody.Builder().add("payment_type", "credit_card").add("token", "tok_0_visa_42421230")
            // For delivery, an address near store 1 is created first, and the id from its JSON
            // reply becomes delivery_address_id.
            if (delivery) order.add("type", "delivery").add("delivery_address_id", JsonParser.parseString(call("delivery_addresses",
                FormBody.Builder().add("lat", "24.70").add("lng", "46.69").build())).asJsonObject["id"].asString)
            else order.add("type", "takeaway")
            val qty = if (delivery) 6 else 1
            // Each item goes into store 1's cart as JSON with qty; for example, the two items 401
            // and 402 as a delivery give two cart lines of 6 each.
            items.forEach { call("stores/1/cart_items", """{"item_id":$it,"quantity":$qty}""".toRequestBody("application/json".toMediaType())) }
            // The order is placed from the cart, then the server's last transaction is marked
            // paid.
            call("stores/1/orders", order.build())
            server.markPaid(server.lastTransactionId())
            // The id is read back from orders/last rather than from the reply to the order call.
            return JsonParser.parseString(call("orders/last")).asJsonObject["id"].asInt
        }
    }
}
