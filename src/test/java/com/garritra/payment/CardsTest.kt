/*
 * Robolectric tests of card payment flows: choosing a saved card from the picker at checkout,
 * adding a new card by scanning or typing, and topping up the e-wallet by card with a 3-D Secure
 * page or by STC Pay. The helpers openCheckout, started and answer move between screens by hand. A
 * launch is taken from the starting activity's shadow and built from the same intent. The finished
 * screen's result is then fed back to its starter with receiveResult. Each test starts a screen,
 * waits for its data, acts, and hands results back in the reverse of the order the screens were
 * launched. Saved cards, transactions and balances are read and changed on the shared server
 * object.
 */
package com.garritra.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.cart.call
import com.garritra.cart.cartWith
import com.garritra.cart.texts
import com.garritra.models.CreditCard
import com.garritra.models.NewCreditCard
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.webView.WebViewActivity
import com.getbouncer.cardscan.base.ScanActivityImpl
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Checkout from the cart tab's Next, with Onion Rings in [phone]'s cart and [saved] cards on the server. */
internal fun AppTestBase.openCheckout(phone: String, vararg saved: String): CheckoutActivity {
    // The cart is filled and the saved cards are added before any screen starts, so the cart tab
    // and checkout see them on their first load.
    cartWith(phone, 302, 2)
    // Each saved argument must be a JSON object string: parseString fails on text that is not
    // JSON, and asJsonObject fails on JSON that is not an object.
    saved.forEach { AppTestBase.server.cards(phone).add(JsonParser.parseString(it).asJsonObject) }
    // FRAGMENT_INDEX 1 makes the main screen open on the tab whose product list and Next button
    // are used below.
    val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
    val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
    // Next is tapped only after a product name is shown, so checkout is launched with the cart
    // already loaded.
    waitFor { rows.texts(R.id.name).isNotEmpty() }
    main.findViewById<View>(R.id.nextBtn).performClick()
    // Checkout is built from the intent the main screen started for a result.
    // nextStartedActivityForResult removes that entry, so a second call would not find it.
    val co = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
    // The helper returns only once both the profile and the card list are non-null, so callers
    // never tap a checkout control while either load is pending.
    waitFor { co.viewModel.profile.value != null && co.viewModel.creditCards.value != null }
    return co
}

/** Starts the screen [from] last started for a result, as the system would. */
internal fun <T : Activity> started(from: Activity, type: Class<T>, code: Int): T {
    // This takes and removes the latest start-for-result recorded on [from]. If nothing was
    // started, this is null and the next line throws.
    val next = shadowOf(from).nextStartedActivityForResult
    // Checking the request code catches a launch from the wrong control or flow before the screen
    // is built.
    assertEquals(code, next.requestCode)
    // setup() takes the new screen through create, start and resume, so its views are live when it
    // is returned.
    return Robolectric.buildActivity(type, next.intent).setup().get()
}

/** Hands [screen]'s result back to [to], which started it for a result. */
internal fun answer(to: Activity, screen: Activity, code: Int) =
    shadowOf(to).receiveResult(screen.intent.setComponent(screen.componentName), shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

/**
 * Each test uses its own phone number, so the carts, cards and balances the server keeps per phone
 * do not carry over from one test to another.
 */
@RunWith(RobolectricTestRunner::class)
class CardsTest : AppTestBase() {
    // A saved card in the JSON shape the server holds. Its id 5501 and its name are what the
    // picker checks and the default-payment call refer to.
    private val travelVisa = """{"id": 5501, "brand": "visa", "expiry": "1030", "last_four": "4000", "name": "Travel Visa"}"""

    // Returns the card names shown in the list rows. Tests use it to wait until the server's cards
    // are bound.
    private fun rows(list: RecyclerView) = list.texts(R.id.creditCardName)

    /** Checkout's payment row opens the picker; the tapped card comes back. */
    @Test
    fun pickerReturnsTheTappedCard() {
        val co = openCheckout("966500000502", travelVisa)
        co.findViewById<View>(R.id.creditCardContainer).performClick()
        // The payment row launches the picker with request code 947, and started fails the test on
        // any other code.
        val picker = started(co, CreditCardsActivity::class.java, 947)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(list) == listOf("Travel Visa") }
        // The first row is Travel Visa, the only saved card. It is tapped before Select so that
        // Select returns it.
        list.getChildAt(0).performClick()
        picker.findViewById<View>(R.id.selectButton).performClick()
        // Select finishes the picker and leaves its result intent on the shadow for the check
        // below.
        assertTrue(picker.isFinishing)
        assertEquals(5501, shadowOf(picker).resultIntent.getParcelableExtra<CreditCard>("SELECTED_CARD")!!.id)
    }

    /** Checkout's card choice with no saved card: the picker asks for a new one and opens the card form. */
    private fun newCardForm(phone: String): Pair<CreditCardsActivity, CreditCardDetailsActivity> {
        val co = openCheckout(phone)
        co.findViewById<View>(R.id.creditCardCheckbox).performClick()
        val picker = started(co, CreditCardsActivity::class.java, 947)
        // The picker starts the card form only after its empty list loads, so the test waits
        // before taking the form.
        waitFor { shadowOf(picker).peekNextStartedActivityForResult() != null }
        return picker to started(picker, CreditCardDetailsActivity::class.java, 1241)
    }

    /** With no saved card the picker asks for one; it is scanned, completed, tokenised and returned. */
    @Test
    fun newCardIsScannedTokenisedAndReturned() {
        val (picker, form) = newCardForm("966500000503")
        // The scan result is set before the scan screen is started, so answer hands the form this
        // number and a one-digit month.
        ScanActivityImpl.pendingResult = Intent().putExtra("cardNumber", "4242424242424242")
            .putExtra("expiryMonth", "4").putExtra("expiryYear", "2031")
        answer(form, started(form, ScanActivityImpl::class.java, 51234), 51234)
        // Month "4" comes back padded to two digits. With year 2031 it later becomes the expiry
        // "0431".
        assertEquals("04", form.findViewById<EditText>(R.id.expiryMonth).text.toString())
        form.findViewById<EditText>(R.id.securityCode).setText("123")
        form.findViewById<EditText>(R.id.name).setText("Sara")
        form.findViewById<CheckBox>(R.id.saveCheckBox).isChecked = true
        // Add is enabled only once the scanned number and expiry, the CVV and the name are all
        // filled.
        assertTrue(form.findViewById<View>(R.id.addBtn).isEnabled)
        form.findViewById<View>(R.id.addBtn).performClick()
        // The form's finish is awaited before checking that the gateway settings were requested
        // from the server.
        waitFor { form.isFinishing }
        assertTrue(server.requests().contains("GET payments/gateway"))
        // The form's result goes to the picker, which passes the new card on in its own result
        // under NEW_CREDIT_CARD_DATA.
        answer(picker, form, 1241)
        val card = shadowOf(picker).resultIntent.getParcelableExtra<NewCreditCard>("NEW_CREDIT_CARD_DATA")!!
        assertTrue(card.token.startsWith("tok_"))
        // Worked values: the last four digits of 4242424242424242 follow twelve x's, month 04 and
        // year 31 join as 0431, and the CVV and name come back as typed.
        assertEquals(listOf("xxxxxxxxxxxx4242", "0431", "123", "Sara"), listOf(card.lastFour, card.expiry, card.securityCode, card.name))
        assertTrue(card.isSave)
    }

    /** A number typed key by key shows grouped; an invalid one is refused, a valid one is tokenised and returned. Saved at a top-up, it is kept as this Mastercard. */
    @Test
    fun typedNumberIsGroupedAndTokenised() {
        val (picker, form) = newCardForm("966500000506")
        // The scan screen the form opens is answered first, and the number is then typed by hand
        // below.
        answer(form, started(form, ScanActivityImpl::class.java, 51234), 51234)
        mapOf(R.id.expiryMonth to "04", R.id.expiryYear to "31", R.id.securityCode to "123", R.id.name to "Sara")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        val number = form.findViewById<EditText>(R.id.number)
        val add = form.findViewById<View>(R.id.addBtn)
        "4242424242424241".forEach { number.text.append(it) }
        assertFalse(add.isEnabled)
        assertEquals("Invalid card number", form.findViewById<TextInputLayout>(R.id.inputNumber).error)
        // The field is emptied so the next digits do not follow the refused ones.
        number.text.clear()
        "5555555555554444".forEach { number.text.append(it) }
        // Typed one digit at a time, the number is grouped in fours with dashes as each key
        // arrives.
        assertEquals("5555-5555-5555-4444", number.text.toString())
        add.performClick()
        waitFor { form.isFinishing }
        answer(picker, form, 1241)
        val card = shadowOf(picker).resultIntent.getParcelableExtra<NewCreditCard>("NEW_CREDIT_CARD_DATA")!!
        assertEquals(listOf("xxxxxxxxxxxx4444", "0431", "Sara"), listOf(card.lastFour, card.expiry, card.name))
        // The returned token is used directly for a top-up with save_card=true. After markPaid,
        // the server's only saved card for this phone must be the Mastercard ending 4444 with
        // expiry 0431.
        call("POST", "ewallet/topup", "amount=50&token=${card.token}&save_card=true&credit_card_name=Sara")
        server.markPaid(server.lastTransactionId())
        assertEquals(listOf("4444", "mastercard", "0431"), server.cards("966500000506").single().run { listOf("last_four", "brand", "expiry").map { get(it).asString } })
    }

    /** Top-up: "add money" by a saved card, its CVV (an amount above the maximum refused), and the 3-D Secure page. */
    @Test
    fun topUpByCardPassesThe3DSecurePage() {
        logIn("966500000504")
        server.cards("966500000504").add(JsonParser.parseString(travelVisa).asJsonObject)
        // The wallet is opened directly for a logged-in phone with one saved card, without going
        // through checkout.
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("IS_BACK", true) }
        wallet.findViewById<View>(R.id.addMoneyBtn).performClick()
        // Add money opens the same picker as checkout but with request code 174. In this flow the
        // picker has the amount field used below.
        val picker = started(wallet, CreditCardsActivity::class.java, 174)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(list) == listOf("Travel Visa") }
        list.getChildAt(0).performClick()
        val amount = picker.findViewById<EditText>(R.id.addMoneyEditText)
        val add = picker.findViewById<View>(R.id.selectButton)
        // An amount of 9 leaves Add disabled, while 50 later enables it.
        amount.setText("9")
        assertFalse(add.isEnabled)
        // Above the maximum: the server's limit is told, and the screen is usable again.
        amount.setText("6000")
        add.performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.cvvInput).setText("123")
            findViewById<View>(R.id.okButton).performClick()
        }
        // The error dialog is now the latest dialog. The ?. calls cover the moment the CVV dialog,
        // which has no message view, is still the latest.
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message)?.text?.toString() == "The maximum top-up is 5,000 SAR" }
        assertTrue(add.isEnabled)
        assertEquals(View.GONE, picker.findViewById<View>(R.id.progressBarShadow).visibility)
        amount.setText("50")
        assertTrue(add.isEnabled)
        add.performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.cvvInput).setText("123")
            findViewById<View>(R.id.okButton).performClick()
        }
        // The 3-D Secure page is launched only after the server answers the top-up, hence the
        // wait.
        waitFor { shadowOf(picker).peekNextStartedActivityForResult() != null }
        val page = started(picker, WebViewActivity::class.java, 298)
        val web = page.findViewById<WebView>(R.id.webView)
        // The page loads 3ds/ plus the id of the transaction just created, under the server's base
        // URL.
        assertEquals(server.baseUrl() + "3ds/" + server.lastTransactionId(), shadowOf(web).lastLoadedUrl)
        assertEquals("Basic null", shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
        // The transaction is marked paid before the success URL is reached, so anything checked
        // after the redirect finds it paid.
        server.markPaid(server.lastTransactionId())
        // Navigation to 3ds/success is simulated through the page's WebViewClient, which ends the
        // page with a result.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, server.baseUrl() + "3ds/success")
        answer(picker, page, 298)
        val result = shadowOf(picker).resultIntent
        // The picker's result carries FRAGMENT_INDEX 2 and a positive top-up transaction id.
        assertEquals(2, result.getIntExtra("FRAGMENT_INDEX", 0))
        assertTrue(result.getIntExtra("TOP_UP_TRANSACTION_ID", 0) > 0)
        // The balance starts at zero, so 50 shows that only the accepted top-up was credited, not
        // the refused 6000.
        assertEquals(50.0, server.ewalletBalance("966500000504"), 0.0)
    }

    /** A decimal amount typed before the saved cards arrive: the default card is still chosen. */
    @Test
    fun decimalAmountBeforeTheCardsLoadKeepsTheDefaultCard() {
        logIn("+966500000960")
        server.cards("+966500000960").add(JsonParser.parseString(travelVisa).asJsonObject)
        // Card 5501 is made the default before the wallet opens, so the picker should preselect it
        // once the cards arrive.
        call("PUT", "profile/default_payment", """{"default_payment_type": "credit_card", "default_credit_card_id": 5501}""")
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("IS_BACK", true) }
        wallet.findViewById<View>(R.id.addMoneyBtn).performClick()
        // The server answers only after the amount is typed, as on a slow network.
        val picker = synchronized(server) {
            started(wallet, CreditCardsActivity::class.java, 174).apply { findViewById<EditText>(R.id.addMoneyEditText).setText("10.5") }
        }
        waitFor { rows(picker.findViewById(R.id.recyclerView)) == listOf("Travel Visa") }
        // Once the list shows, the chosen card must still be the default set above, even though a
        // decimal amount was typed first.
        assertEquals(5501, picker.viewModel.creditCard.value?.id)
    }

    /** "10.5" typed before choosing STC Pay (which enables the button): tapping "add money" sends nothing. */
    @Test
    fun stcPayTopUpWithADecimalAmountSendsNothing() {
        logIn("+966500000961")
        server.cards("+966500000961").add(JsonParser.parseString(travelVisa).asJsonObject)
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("IS_BACK", true) }
        // The wallet's own card load is awaited before Add money, so the picker is not started
        // while that load is pending.
        waitFor { wallet.viewModel.cardsLoaded.value == true }
        wallet.findViewById<View>(R.id.addMoneyBtn).performClick()
        val picker = started(wallet, CreditCardsActivity::class.java, 174)
        waitFor { rows(picker.findViewById(R.id.recyclerView)).isNotEmpty() }
        picker.findViewById<EditText>(R.id.addMoneyEditText).setText("10.5")
        picker.findViewById<View>(R.id.stcPayCheckBoxView).performClick()
        picker.findViewById<View>(R.id.selectButton).performClick()
        // The progress overlay stays hidden and no STC Pay top-up request is recorded.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.progressBarShadow).visibility)
        assertFalse(server.requests().contains("POST ewallet/stc_pay/topup"))
    }

    /** "Add money" by STC Pay: its code screen, then `topup_confirm`. */
    @Test
    fun topUpByStcPayConfirmsItsCode() {
        logIn("966500000505")
        server.cards("966500000505").add(JsonParser.parseString(travelVisa).asJsonObject)
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("IS_BACK", true) }
        waitFor { wallet.viewModel.cardsLoaded.value == true }
        wallet.findViewById<View>(R.id.addMoneyBtn).performClick()
        val picker = started(wallet, CreditCardsActivity::class.java, 174)
        waitFor { rows(picker.findViewById(R.id.recyclerView)).isNotEmpty() }
        picker.findViewById<View>(R.id.stcPayCheckBoxView).performClick()
        picker.findViewById<EditText>(R.id.addMoneyEditText).setText("20")
        picker.findViewById<View>(R.id.selectButton).performClick()
        waitFor { shadowOf(picker).peekNextStartedActivityForResult() != null }
        // STC Pay launches its own code screen with request code 175 instead of a web page.
        val code = started(picker, STCPayVerificationCodeActivity::class.java, 175)
        // The transaction is marked paid before the code is submitted, so the confirmation finds
        // it paid.
        server.markPaid(server.lastTransactionId())
        code.findViewById<EditText>(R.id.stcPayVerificationCode).setText("123456")
        code.findViewById<View>(R.id.stcpayNextBtn).performClick()
        answer(picker, code, 175)
        // The picker finishes only after the code screen's result reaches it.
        waitFor { picker.isFinishing }
        assertTrue(shadowOf(picker).resultIntent.getBooleanExtra("IS_TOPUP_WITH_STCPAY_SUCCEED", false))
        // A balance of 20.0 equals the typed amount, starting from an empty wallet.
        assertEquals(20.0, server.ewalletBalance("966500000505"), 0.0)
    }
}
