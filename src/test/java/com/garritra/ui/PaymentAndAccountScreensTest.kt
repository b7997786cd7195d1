package com.garritra.ui

import android.app.Activity
import android.content.Intent
import com.garritra.models.CartResult
import com.garritra.models.Order
import com.garritra.models.Profile
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.feedback.FeedbackActivity
import com.garritra.ui.points.PointsActivity
import com.garritra.ui.profileDetails.ProfileDetailsActivity
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity
import com.garritra.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.session.UserManager
import server.GarritraServer

/** Smoke check: the checkout, payment and account screens start with the intents their callers give them. */
@RunWith(RobolectricTestRunner::class)
class PaymentAndAccountScreensTest {
    private lateinit var server: GarritraServer

    @Before
    fun startBackend() {
        server = GarritraServer.start(0)
        System.setProperty("garritra.baseUrl", server.baseUrl())
        val token = server.issueToken("966500000001")
        UserManager.instance.tokenStorage.saveTokens(token, token)
    }

    @After
    fun stopBackend() = server.stop()

    private fun <T : Activity> start(type: Class<T>, extras: Intent.() -> Unit = {}): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
        return Robolectric.buildActivity(type, intent).setup().get().also { assertFalse(type.simpleName, it.isFinishing) }
    }

    private val profile = Profile(firstName = "Sara", lastName = "Ali", email = "sara@example.com", phone = "966500000001")

    @Test
    fun checkoutAndPaymentScreensStart() {
        val cart = CartResult(price = 25.0, type = "takeaway", loyaltyPoints = 0.0, currency = "SAR", items = emptyList())
        start(CheckoutActivity::class.java) { putExtra("CART", cart) }
        start(CreditCardsActivity::class.java) { putExtra("IS_ADD_MONEY_SELECTED", true) }
        start(CreditCardsActivity::class.java) { putExtra("IS_MIXED_PAYMENT", true).putExtra("IS_STC_PAY_ENABLED", true) }
        start(STCPayVerificationCodeActivity::class.java)
        start(BelnefenPhoneNumberAndAmountActivity::class.java)
        start(BelnefenVerificationCodeActivity::class.java) { putExtra("cartPrice", 25.0) }
        start(WebViewActivity::class.java) { putExtra("URL", server.baseUrl() + "3ds/1").putExtra("THREE_DS", true) }
        start(CreditCardDetailsActivity::class.java)
    }

    @Test
    fun accountScreensStart() {
        start(ProfileDetailsActivity::class.java) { putExtra("PROFILE", profile) }
        start(ProfileCreditCardsActivity::class.java) { putExtra("PROFILE", profile) }
        start(PointsActivity::class.java) { putExtra("FRAGMENT_INDEX", 3) }
        start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        start(CouponsActivity::class.java)
        start(FeedbackActivity::class.java)
        val order = Order(id = 1, statusCode = "delivered", type = "takeaway", deliveryStatusCode = null, price = 25.0,
            discount = null, trackable = false, price_before_discount = null, currency = "SAR", currencyISO = "SAR",
            evaluated = false, deliveryBusy = false, isCarDeliveryNotified = false, loyaltyPoints = 0.0,
            loyaltyPointsToUse = 0.0, usedLoyaltyPointsWorth = 0.0, invoiceStatus = null)
        start(EnhancedEvaluationActivity::class.java) { putExtra("ORDER", order).putExtra("EXTRA_RATING", "bad") }
    }
}
