/*
 * These Robolectric tests drive the wallet, points, rewards and feedback screens against the
 * shared test backend from AppTestBase. Each test logs a phone number in with logIn, then sets up
 * server state directly, such as top-ups, points or a placed order. It then starts a screen with
 * start and uses waitFor to run the main looper until the network results show in its views.
 * Screens the app opens for a result are not run: the test takes their intents from the activity's
 * shadow and hands results back with receiveResult. topUp, the one private helper, makes paid
 * top-ups outside the app.
 */
package com.garritra.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import app.api.ShopRepository
import app.session.LocaleManager
import app.session.UserManager
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.cart.cartWith
import com.garritra.orders.OrdersTest.Companion.placeOrder
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.feedback.FeedbackActivity
import com.garritra.ui.points.PointsActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.EwalletTransactionAdapter

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestBase() {
    /**
     * Default number for the tests that do not declare their own.
     */
    private val phone = "+966500000181"

    @Test
    fun ewalletListsTheTransactions() {
        logIn(phone)
        topUp(phone, 50)
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = wallet.findViewById<RecyclerView>(R.id.transactionsRecyclerView)
        // The first row appearing shows the list has loaded; the balance then has to contain the
        // 50 topped up.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        waitFor { wallet.findViewById<TextView>(R.id.ewalletBalance).text.contains("50") }
        // "add money": the card screen tops up, then hands back the created transaction
        wallet.findViewById<View>(R.id.addMoneyBtn).performClick()
        // Add money opens the card screen for a result; the test takes that intent instead of
        // running the screen.
        val cards = shadowOf(wallet).nextStartedActivityForResult
        assertEquals(CreditCardsActivity::class.java.name, cards.intent.component!!.className)
        // The row count is noted before a real top-up of 30 is made, so its id can be handed back
        // as the card screen's result.
        val rows = list.adapter!!.itemCount
        val id = topUp(phone, 30)
        shadowOf(wallet).receiveResult(cards.intent, Activity.RESULT_OK, Intent()
            .putExtra("is_add_money_transaction_created", true).putExtra("TOP_UP_TRANSACTION_ID", id))
        // The returned id makes the screen add exactly one row, as the request log shows it
        // fetched that one transaction by id.
        waitFor { list.adapter!!.itemCount == rows + 1 }
        assertTrue(server.requests().contains("GET ewallet/transactions/$id"))
    }

    @Test
    fun ewalletScrollsToTheOlderTransactions() {
        val phone = "+966500000182"
        logIn(phone)
        // The app's cursor keeps whole seconds: the older five come a second before the first page's twenty.
        repeat(5) { topUp(phone, 10 + it) }
        Thread.sleep(1100)
        repeat(20) { topUp(phone, 15 + it) }
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = wallet.findViewById<RecyclerView>(R.id.transactionsRecyclerView)
        val rows = list.adapter as EwalletTransactionAdapter
        // The first page holds the twenty newest.
        waitFor { rows.getDataCount() == 20 }
        // Scrolling far past the end asks the list for the next, older page.
        list.scrollBy(0, 100_000)
        waitFor { rows.getDataCount() > 20 }
        // Both pages together must give every amount from 10 to 34 exactly once, which is 25 rows,
        // with no gap and no repeat.
        assertEquals((10..34).toList(), rows.items.map { it.amount!!.toInt() }.sorted())
    }

    @Test
    fun ewalletRefreshAfterAFailedLoadShowsTheEmptyListAlone() {
        logIn("+966500000731")
        // The screen first loads while every call fails, so it shows its error view; after the
        // block ends the server answers normally again.
        val wallet = whileTheServerFails {
            start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }.also { w ->
                waitFor { w.findViewById<View>(R.id.errorView).isShown }
            }
        }
        // The retry finds no transactions for this fresh number, so the empty view must replace
        // the error view rather than sit beside it.
        wallet.findViewById<View>(R.id.errorBtn).performClick()
        waitFor { wallet.findViewById<View>(R.id.emptyTransactionsView).isShown }
        assertEquals(View.GONE, wallet.findViewById<View>(R.id.errorView).visibility)
    }

    /** Logged out, the wallet and points screens open the login; backing out of it closes them instead of opening it again. */
    @Test
    fun loggedOutBackingOutOfLoginClosesWalletAndPoints() {
        UserManager.instance.logout()
        // Each screen opens the login at once when no one is logged in.
        listOf(start(EwalletTransactionsActivity::class.java), start(PointsActivity::class.java)).forEach { screen ->
            val login = shadowOf(screen).nextStartedActivityForResult
            // 824 is the request code the screens use when they start the login.
            assertEquals(824, login.requestCode)
            // A cancelled login with null data must finish the screen instead of opening the login
            // again.
            shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
            assertTrue(screen.isFinishing)
        }
    }

    /** A paid card top-up; returns its wallet transaction's id. */
    private fun topUp(phone: String, amount: Int): Int {
        val body = okhttp3.FormBody.Builder().add("amount", "$amount").add("token", "tok_0_visa_42421230").build()
        // use closes the response once its body has been read as a string.
        val reply = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "ewallet/topup")
            .header("Token", server.issueToken(phone)).post(body).build()).execute().use { it.body!!.string() }
        // The top-up call only creates the payment; marking the server's latest transaction paid
        // is what makes the top-up count.
        server.markPaid(server.lastTransactionId())
        return com.google.gson.JsonParser.parseString(reply).asJsonObject["ewallet_transaction_id"].asInt
    }

    @Test
    fun pointsHistoryListsTheEarnedPoints() {
        logIn(phone)
        // The placed order earns points, so the history must show at least one row.
        placeOrder(phone)
        val points = start(PointsActivity::class.java) { putExtra("FRAGMENT_INDEX", 3) }
        val list = points.findViewById<RecyclerView>(R.id.pointsHistoryRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
    }

    @Test
    fun rewardsTabsListRedeemAndKeepTheRedeemed() {
        val phone = "+966500000182"
        logIn(phone)
        server.addPoints(phone, 2000.0)
        val points = start(PointsActivity::class.java) { putExtra("IS_BACK", true) }
        // Looks up the rewards list of the fragment tagged for a tab; it scrolls to the position
        // so the row is bound, and gives null while the tab or row is not there yet.
        fun row(tab: Int, at: Int): View? = points.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_$tab")?.view
            ?.findViewById<RecyclerView>(R.id.rewardsRecyclerView)?.run { scrollToPosition(at); findViewHolderForAdapterPosition(at)?.itemView }
        fun redeem(tab: Int, at: Int) {
            waitFor { row(tab, at) != null }
            // The Redeem button must be visible before it is tapped; confirming goes through the
            // latest dialog.
            row(tab, at)!!.findViewById<View>(R.id.rewardsRedeemBtn).apply { assertTrue(isShown) }.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmRedeem).performClick()
        }
        // Food: Free Fries for 300 points, its coupon opens in Coupons
        redeem(5, 0)
        waitFor { shadowOf(points).peekNextStartedActivityForResult() != null }
        val coupon = shadowOf(points).nextStartedActivityForResult.intent
        assertEquals(CouponsActivity::class.java.name, coupon.component!!.className)
        assertTrue(coupon.hasExtra("coupon_food"))
        // 2000 points less the 300-point fries leave 1700 on the server.
        assertEquals(1700.0, server.points(phone), 0.0)
        // points spent elsewhere meanwhile: too few for the burger
        waitFor { points.getViewModel().pointsSummary.value?.amount == 1700.0 }
        server.addPoints(phone, -1700.0)
        redeem(5, 1)
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message)?.text?.toString() ==
            "You do not have enough points for this reward." }
        // Merchandise: the mug for 1000 points
        server.addPoints(phone, 1000.0)
        // Tab 4 is the fragment behind the merchandise button; its mug costs the 1000 just added,
        // so the balance reaches 0.0.
        points.findViewById<View>(R.id.rewardsMerchandiseRadioBtn).performClick()
        redeem(4, 0)
        waitFor { server.points(phone) == 0.0 }
        points.findViewById<View>(R.id.myRewardsRadioBtn).performClick()
        // My rewards: the redeemed ones, newest first, by name, points and date, with no Redeem button
        fun shown(at: Int) = row(2, at)?.let { "${it.findViewById<TextView>(R.id.rewardName).text} ${it.findViewById<TextView>(R.id.rewardValue).text}" +
            " ${it.findViewById<TextView>(R.id.redeemedDate).text.startsWith("Redeemed on ")} ${it.findViewById<View>(R.id.rewardsRedeemBtn).isShown}" }
        waitFor { shown(0) == "Garritra Mug 1,000 true false" }
        waitFor { shown(1) == "Free Fries 300 true false" }
    }

    @Test
    fun inArabicARedeemedFoodRewardsCouponGoesIntoTheCart() {
        // AppTestBase clears the chosen language after each test, so the next one starts without
        // Arabic.
        LocaleManager.getInstance().setLanguage(app, "ar")
        val phone = "+966500000930"
        // The cart holds item 302; the redeemed coupon must add a different item, 301, marked
        // free.
        cartWith(phone, 302, 1)
        server.addPoints(phone, 300.0)
        val points = start(PointsActivity::class.java)
        // A lambda rather than a value, because the fragment and its list may not exist until the
        // screen has loaded.
        val list = { points.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_5")?.view?.findViewById<RecyclerView>(R.id.rewardsRecyclerView) }
        waitFor { list()?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.rewardsRedeemBtn)?.isShown == true }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rewardsRedeemBtn).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Valid for 30 days", dialog.findViewById<TextView>(R.id.redeemExpirationInfo).text.toString())
        dialog.findViewById<View>(R.id.confirmRedeem).performClick()
        waitFor { shadowOf(points).peekNextStartedActivityForResult() != null }
        // The coupon screen shows the reward's coupon; tapping it puts the free fries in the cart.
        val coupons = Robolectric.buildActivity(CouponsActivity::class.java, shadowOf(points).nextStartedActivityForResult.intent).setup().get()
        // The coupon appears under its Arabic name because the locale is Arabic.
        waitFor { coupons.findViewById<TextView>(R.id.name).text.toString() == "بطاطس مجانية" }
        assertTrue(coupons.findViewById<View>(R.id.couponInfoView).isShown)
        coupons.findViewById<View>(R.id.couponItemContainer).performClick()
        waitFor { server.requests().contains("POST coupons/free_item") }
        // The cart is read straight from the API, for store 1, until it holds item 301 flagged
        // free.
        waitFor { ShopRepository.getInstance().createApi().getCart(1).toSingle().blockingGet()!!.items!!.any { it.itemId == 301 && it.free } }
    }

    @Test
    fun feedbackOnAnOrderOrABranch() {
        val phone = "+966500000183"
        logIn(phone)
        placeOrder(phone)
        val feedback = start(FeedbackActivity::class.java)
        val topic = feedback.findViewById<Spinner>(R.id.topic)
        val orders = feedback.findViewById<Spinner>(R.id.orders)
        val stores = feedback.findViewById<Spinner>(R.id.stores)
        // Tapping the complaint option brings up the pickers used below.
        feedback.findViewById<TextView>(R.id.complaint).performClick()
        // row 0 of each picker is its hint: Food lists the placed order, Branch the nearby stores
        topic.setSelection(2)
        // Index 2 of the topic picker shows the orders picker: its hint plus the one placed order
        // give a count of 2.
        waitFor { orders.isShown && orders.adapter?.count == 2 }
        topic.setSelection(1)
        // Index 1 switches to the stores picker, which has more than the hint and one store, and
        // hides the orders picker.
        waitFor { stores.isShown && (stores.adapter?.count ?: 0) > 2 && !orders.isShown }
        stores.setSelection(2)
        feedback.findViewById<TextInputEditText>(R.id.message).setText("Cold fries")
        feedback.findViewById<TextView>(R.id.save).performClick()
        // Picker row 2 sits after the hint row, so it is index 1 of the view model's store list.
        val second = feedback.viewModel.stores.value!![1].id
        // The server must receive feedback with topic "store" naming that store's id.
        waitFor { server.feedback(phone).any { it["topic"].asString == "store" && it["store_id"].asInt == second } }
    }
}
