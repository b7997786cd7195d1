/*
 * Starts screens one after another under Robolectric through the start helper of AppTestBase, each
 * with the extras shown. The first group runs before any sign-in and only has to get through
 * start, and the activities it returns are dropped. The second group is started only after logIn
 * is called with a phone number. Each activity that group returns is collected into a list and
 * checked not to be finishing. One Order and one Profile are built once and handed to every screen
 * that takes them, so a change to either reaches several screens.
 */
package com.garritra.ui

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.net.Uri
import com.garritra.AppController
import com.garritra.DeepLinkActivity
import com.garritra.models.Order
import com.garritra.models.Profile
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity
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
import com.garritra.ui.delivery.addressDetails.DeliveryAddAddressDetailsActivity
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity
import com.garritra.ui.favorites.FavoritesActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.language.SelectLanguageActivity
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import com.garritra.ui.login.verifyCode.VerifyCodeActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.garritra.ui.orderDetails.PDFViewActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.ui.splash.SplashActivity
import com.garritra.ui.stores.SelectStoreOrDeliveryActivity
import com.garritra.ui.stores.StoresActivity
import com.garritra.ui.stores.details.StoreDetailsActivity
import com.garritra.ui.unsupportedVersion.UnsupportedVersionActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import com.garritra.service.LocationUpdatesForegroundService
import server.GarritraServer
import java.util.Locale

/**
 * Every activity of the manifest starts, with the intent and extras its callers give it, under the AppController the
 * host creates (checkout, which leaves at once for an empty cart, starts in CheckoutTest).
 */
@RunWith(RobolectricTestRunner::class)
class ScreensStartTest : com.garritra.AppTestBase() {
    @Test
    fun screensStart() {
        // Checks the application Robolectric created first, so a wrong application class fails
        // here rather than as a crash inside some screen.
        assertTrue(RuntimeEnvironment.getApplication() is AppController)
        start(SplashActivity::class.java)
        // This screen and the store list both receive IS_BACK as false.
        start(SelectLanguageActivity::class.java) { putExtra("IS_BACK", false) }
        start(SelectStoreOrDeliveryActivity::class.java)
        start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
        // A Kotlin literal 1 is an Int, so this extra and the product id are stored as int extras
        // and must be read as ints to see 1.
        start(StoreDetailsActivity::class.java) { putExtra("SELECTED_STORE_ID", 1) }
        start(DeliveryAddAddressMapActivity::class.java)
        // Address is Parcelable, so it can travel as an intent extra. Only latitude, longitude and
        // locality are set, and every other field stays unset.
        val address = Address(Locale.ENGLISH).apply { latitude = 24.7136; longitude = 46.6753; locality = "Riyadh" }
        start(DeliveryAddAddressDetailsActivity::class.java) { putExtra("ADDRESS", address) }
        start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 0) }
        start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", 1) }
        start(FavoritesActivity::class.java)
        // Built once and reused by the order details and the evaluation screens: a closed takeaway
        // order of 25.0 SAR with no discount, no delivery status and no invoice status.
        val order = Order(id = 1, statusCode = "closed", type = "takeaway", deliveryStatusCode = null, price = 25.0,
            discount = null, trackable = false, price_before_discount = null, currency = "SAR", currencyISO = "SAR",
            evaluated = false, deliveryBusy = false, isCarDeliveryNotified = false, loyaltyPoints = 0.0,
            loyaltyPointsToUse = 0.0, usedLoyaltyPointsWorth = 0.0, invoiceStatus = null)
        start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
        // The PDF screen gets only a file name, not a path.
        start(PDFViewActivity::class.java) { putExtra("pdf_file_name", "1.pdf") }
        start(PhoneNumberActivity::class.java) { putExtra("IS_ADD_FAVORITE", false) }
        start(VerifyCodeActivity::class.java) { putExtra("PHONE_NUMBER", "+966500000001") }
        start(UnsupportedVersionActivity::class.java)
        // The deep link arrives as the intent's data URI, with scheme restaurant and host orders,
        // not as an extra.
        start(DeepLinkActivity::class.java) { data = Uri.parse("restaurant://orders") }

        // Every screen below is started after this call. The profile repeats the same digits
        // without the leading plus.
        logIn("+966500000098")
        val profile = Profile(firstName = "Sara", lastName = "Ali", email = "sara@example.com", phone = "966500000098")
        // Only this group is asserted. The list is built in full before the loop, so every screen
        // is started before any check runs, and a screen that finished during creation fails with
        // its class simple name as the message. The web view gets a URL on the test server's 3ds/1
        // path, with THREE_DS set.
        for (screen in listOf(
            start(CreditCardsActivity::class.java) { putExtra("IS_ADD_MONEY_SELECTED", true) },
            start(STCPayVerificationCodeActivity::class.java),
            start(BelnefenPhoneNumberAndAmountActivity::class.java),
            start(BelnefenVerificationCodeActivity::class.java) { putExtra("cartPrice", 25.0) },
            start(WebViewActivity::class.java) { putExtra("URL", server.baseUrl() + "3ds/1").putExtra("THREE_DS", true) },
            start(CreditCardDetailsActivity::class.java),
            start(ProfileDetailsActivity::class.java) { putExtra("PROFILE", profile) },
            start(ProfileCreditCardsActivity::class.java) { putExtra("PROFILE", profile) },
            start(PointsActivity::class.java) { putExtra("FRAGMENT_INDEX", 3) },
            start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) },
            start(CouponsActivity::class.java),
            start(FeedbackActivity::class.java),
            start(EnhancedEvaluationActivity::class.java) { putExtra("ORDER", order).putExtra("EXTRA_RATING", "bad") },
        )) assertFalse(screen.javaClass.simpleName, screen.isFinishing)
    }
}
