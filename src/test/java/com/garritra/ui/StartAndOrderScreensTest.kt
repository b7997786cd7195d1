package com.garritra.ui

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.net.Uri
import com.garritra.AppController
import com.garritra.DeepLinkActivity
import com.garritra.models.Order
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

/** Smoke check: the app starts and the start, store, menu, product, order and login screens open with their callers' intents. */
@RunWith(RobolectricTestRunner::class)
class StartAndOrderScreensTest : com.garritra.AppTestBase() {
    @Test
    fun screensStart() {
        assertTrue(RuntimeEnvironment.getApplication() is AppController)
        start(SplashActivity::class.java)
        start(SelectLanguageActivity::class.java) { putExtra("IS_BACK", false) }
        start(SelectStoreOrDeliveryActivity::class.java)
        start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
        start(StoreDetailsActivity::class.java) { putExtra("SELECTED_STORE_ID", 1) }
        start(DeliveryAddAddressMapActivity::class.java)
        val address = Address(Locale.ENGLISH).apply { latitude = 24.7136; longitude = 46.6753; locality = "Riyadh" }
        start(DeliveryAddAddressDetailsActivity::class.java) { putExtra("ADDRESS", address) }
        start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 0) }
        start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", 1) }
        start(FavoritesActivity::class.java)
        val order = Order(id = 1, statusCode = "closed", type = "takeaway", deliveryStatusCode = null, price = 25.0,
            discount = null, trackable = false, price_before_discount = null, currency = "SAR", currencyISO = "SAR",
            evaluated = false, deliveryBusy = false, isCarDeliveryNotified = false, loyaltyPoints = 0.0,
            loyaltyPointsToUse = 0.0, usedLoyaltyPointsWorth = 0.0, invoiceStatus = null)
        start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
        start(PDFViewActivity::class.java) { putExtra("pdf_file_name", "1.pdf") }
        start(PhoneNumberActivity::class.java) { putExtra("IS_ADD_FAVORITE", false) }
        start(VerifyCodeActivity::class.java) { putExtra("PHONE_NUMBER", "+966500000001") }
        start(UnsupportedVersionActivity::class.java)
        start(DeepLinkActivity::class.java) { data = Uri.parse("restaurant://orders") }
    }
}
