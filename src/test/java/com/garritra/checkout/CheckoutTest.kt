package com.garritra.checkout

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.cart.atOlaya
import com.garritra.cart.call
import com.garritra.cart.cartWith
import com.garritra.cart.texts
import com.garritra.models.NewCreditCard
import com.garritra.models.Order
import com.garritra.payment.started
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity
import com.garritra.ui.webView.WebViewActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CheckoutTest : AppTestBase() {
    /** Opens checkout from the cart tab's Next with [phone]'s cart as [fill] leaves it: 2 Onion Rings (18 SAR) unless told. */
    private fun checkout(phone: String, fill: () -> Unit = { cartWith(phone, 302, 2) }): CheckoutActivity {
        fill()
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        waitFor { rows.texts(R.id.name).isNotEmpty() }
        main.findViewById<View>(R.id.nextBtn).performClick()
        val co = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        shadowOf(main).nextStartedActivity
        waitFor { co.viewModel.profile.value != null && co.viewModel.ewallet.value != null && co.viewModel.pointsSummary.value != null }
        return co
    }

    /** Pay with the method's box, Next, Confirm in the confirmation dialog. */
    private fun pay(co: CheckoutActivity, box: Int) {
        co.findViewById<View>(box).performClick()
        co.findViewById<View>(R.id.nextBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn).performClick()
    }

    /** Runs the screen [co] started for a result until it finishes, and hands its result back. */
    private fun <T : Activity> finishStarted(co: CheckoutActivity, type: Class<T>, act: T.() -> Unit) {
        waitFor { shadowOf(co).peekNextStartedActivityForResult() != null }
        val started = shadowOf(co).peekNextStartedActivityForResult().intent
        assertEquals(type.name, started.component?.className)
        val screen = Robolectric.buildActivity(type, started).setup().get().apply(act)
        answer(co, started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Hands [data] back to [co] as the result of [started], and forgets that start. */
    private fun answer(co: CheckoutActivity, started: Intent, code: Int, data: Intent?) {
        shadowOf(co).receiveResult(started, code, data)
        shadowOf(co).nextStartedActivityForResult
        shadowOf(co).nextStartedActivity
    }

    /** The placed order goes to the orders tab, which opens its details. */
    private fun assertOrderOpened(co: CheckoutActivity, price: Double) {
        waitFor { shadowOf(co).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val next = shadowOf(co).nextStartedActivity
        assertEquals(price, next.getParcelableExtra<Order>("order")!!.price!!, 0.0)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(OrderDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The orders tab's answer lands here: one still on its way lays out its rows while the next test starts.
        waitFor { (main.findViewById<RecyclerView>(R.id.ordersRecyclerView)?.adapter?.itemCount ?: 0) > 0 }
        // Robolectric lists every start as one for a result too: forget them, so a later payment reads its own.
        generateSequence { shadowOf(main).nextStartedActivityForResult }.count()
    }

    @Test
    fun stcPayPlacesTheOrderOnceItsCodeIsConfirmed() {
        val co = checkout("966500000401")
        pay(co, R.id.stcPayCheckbox)
        finishStarted(co, STCPayVerificationCodeActivity::class.java) {
            server.markPaid(server.lastTransactionId())
            findViewById<EditText>(R.id.stcPayVerificationCode).setText("123456")
            findViewById<View>(R.id.stcpayNextBtn).performClick()
        }
        assertOrderOpened(co, 18.0)
    }

    /** The VAT row and prices unsigned; a wrong code shows its error, SAVE10 lowers the total, removing restores it. */
    @Test
    fun discountCodeLowersTheTotalAndRemovingItRestoresIt() {
        val co = checkout("966500000403") { cartWith("966500000403", 302, 4) }
        val total = co.findViewById<TextView>(R.id.priceTotalValue)
        assertEquals("36 SAR" to "4.7 SAR", total.text.toString() to co.findViewById<TextView>(R.id.vatValue).text.toString())
        fun enter(code: String) {
            co.findViewById<View>(R.id.DiscountCodeContainer).performClick()
            ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.edit_text).setText(code); findViewById<View>(R.id.button).performClick() }
        }
        enter("SAVE 10")
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text?.toString() == "Incorrect coupon code" }
        enter("SAVE10")
        waitFor { total.text.toString() == "32.4 SAR" }
        co.findViewById<View>(R.id.removeCodeBtn).performClick()
        waitFor { total.text.toString() == "36 SAR" }
        assertEquals(listOf("POST", "POST", "DELETE"), server.requests().filter { it.endsWith(" coupons/discount") }.takeLast(3).map { it.substringBefore(' ') })
    }

    /** Picks a new [card] in the card list, confirms and gives its CVV; the 3-D Secure page ends as the bank [paid] or not (or [page] passes and the bank then declines). */
    private fun payByCard(co: CheckoutActivity, paid: Boolean, page: Boolean = paid,
                          card: NewCreditCard = NewCreditCard("Sara", "12/30", "4242", "tok_0_visa_42421230", "visa", "", isMada = false, isSave = false)) {
        co.findViewById<View>(R.id.creditCardCheckbox).performClick()
        val picker = shadowOf(co).peekNextStartedActivityForResult().intent
        assertEquals(CreditCardsActivity::class.java.name, picker.component?.className)
        answer(co, picker, Activity.RESULT_OK, Intent().putExtra("NEW_CREDIT_CARD_DATA", card))
        co.findViewById<View>(R.id.nextBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.cvvInput).setText("123")
            findViewById<View>(R.id.okButton).performClick()
        }
        finishStarted(co, WebViewActivity::class.java) {
            if (paid) server.markPaid(server.lastTransactionId()) else if (page) server.reject(server.lastTransactionId())
            val view = findViewById<WebView>(R.id.webView)
            shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, server.baseUrl() + if (page) "3ds/success" else "3ds/failure")
        }
    }

    /** A new card saved at the payment is listed with its own digits, scheme and expiry, and opens to be renamed. */
    @Test
    fun cardPaysAfterItsCvvAndThe3DSecurePage() {
        val co = checkout("966500000402")
        payByCard(co, paid = true, card = NewCreditCard("Sara", "1129", "5556", "tok_0_visa_55561129", "Visa", "", isMada = false, isSave = true))
        assertOrderOpened(co, 18.0)
        val cards = start(ProfileCreditCardsActivity::class.java) { putExtra("PROFILE", co.viewModel.profile.value) }
        val list = cards.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.texts(R.id.details) == listOf("5556 - visa 1129") }
        list.getChildAt(0).findViewById<View>(R.id.editIcon).performClick()
        val form = started(cards, CreditCardDetailsActivity::class.java, 1241)
        assertEquals(listOf("11", "29"), listOf(R.id.expiryMonth, R.id.expiryYear).map { form.findViewById<TextView>(it).text.toString() })
        form.findViewById<TextView>(R.id.name).text = "Travel"
        form.findViewById<View>(R.id.addBtn).performClick()
        waitFor { server.cards("966500000402").single()["name"].asString == "Travel" }
    }

    /** The bank declines a card payment whose 3-D Secure page passed; the status poll finds it and no order is placed. */
    @Test
    fun cardDeclinedByTheBankIsFoundByTheStatusPoll() {
        val co = checkout("966500000434")
        payByCard(co, paid = false, page = true)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message) != null }
        assertEquals(co.getString(R.string.transaction_declined_do_not_honour), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        assertEquals(null, shadowOf(co).peekNextStartedActivity())
    }

    /** A wallet short of the total pays its balance and a card the rest (the screen showed the split, the card paid it all). */
    @Test
    fun walletShortOfTheTotalPaysItsBalanceAndACardTheRest() {
        val co = checkout("966500000650") { cartWith("966500000650", 302, 7); call("POST", "coupons/gift_code", "code=GIFT50") }
        pay(co, R.id.ewalletCheckbox)
        assertEquals("50 SAR" to "13 SAR", co.findViewById<TextView>(R.id.ewalletUsedValue).text.toString() to co.findViewById<TextView>(R.id.remainingValue).text.toString())
        val picker = shadowOf(co).peekNextStartedActivityForResult()
        assertEquals(949, picker.requestCode)
        answer(co, picker.intent, Activity.RESULT_OK, Intent().putExtra("NEW_CREDIT_CARD_DATA",
            NewCreditCard("Sara", "12/30", "4242", "tok_0_visa_42421230", "visa", "", isMada = false, isSave = false)))
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.cvvInput).setText("123"); findViewById<View>(R.id.okButton).performClick() }
        finishStarted(co, WebViewActivity::class.java) {
            server.markPaid(server.lastTransactionId())
            findViewById<WebView>(R.id.webView).let { shadowOf(it).webViewClient.shouldOverrideUrlLoading(it, server.baseUrl() + "3ds/success") }
        }
        assertOrderOpened(co, 63.0)
        assertEquals(0.0, server.ewalletBalance("966500000650"), 0.0)
    }

    @Test
    fun walletPointsAndFreeOrdersArePlacedAndAnUnpaidCardIsRefused() {
        val wallet = checkout("966500000430") { cartWith("966500000430", 302, 2); call("POST", "coupons/gift_code", "code=GIFT50") }
        pay(wallet, R.id.ewalletCheckbox)
        assertOrderOpened(wallet, 18.0)
        assertEquals(32.0, server.ewalletBalance("966500000430"), 0.0)

        val points = checkout("966500000431") { cartWith("966500000431", 302, 2); server.addPoints("966500000431", 200.0) }
        pay(points, R.id.loyaltyPointsCheckbox)
        assertOrderOpened(points, 18.0)
        assertEquals(200.0 - 180 + 18, server.points("966500000431"), 0.0) // 10 points a riyal spent, 1 a riyal earned

        val free = checkout("966500000432") {
            atOlaya("966500000432")
            call("GET", "stores/1/cart")
            call("POST", "coupons/free_item", "code=FREEFRIES")
        }
        free.findViewById<View>(R.id.nextBtn).performClick()
        assertOrderOpened(free, 0.0)

        val card = checkout("966500000433")
        payByCard(card, paid = false)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message) != null }
        assertEquals(card.getString(R.string.error_payment), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        assertEquals(null, shadowOf(card).peekNextStartedActivity())
    }
}
