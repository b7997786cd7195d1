/*
 * Checks how pushes are opened and shown and which analytics events the app sends. open() feeds
 * notification data through the handler the app set and reads the intent it started from the
 * application, so the routing test can call it again and again and check each destination. Some
 * destinations are then built as activities to check what they show. Other tests drive the
 * CleverTap messaging service with raw message maps, or pick a language and compare the events
 * that Firebase Analytics, CleverTap and Kochava record.
 */
package com.garritra.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsTracker
import app.session.UserManager
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.c_2
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.models.Store
import com.garritra.notifications.CleverTapFirebaseMessagingService
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.language.SelectLanguageActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.garritra.ui.points.PointsActivity
import com.garritra.ui.splash.SplashActivity
import com.garritra.ui.stores.StoresActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.kochava.tracker.events.Events
import com.onesignal.k3_2
import com.onesignal.l2_2
import messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes rendered and opened, and the tracked events reaching the analytics stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PushTest : AppTestBase() {
    private val user = UserManager.instance

    /** Opens a OneSignal notification with [data] through the handler the app set, and returns what it started. */
    private fun open(data: String?): Intent {
        // Data is parsed into a JSONObject only when present, so open(null) passes null rather
        // than an empty object.
        k3_2.o.a(l2_2("Garritra", "", data?.let(::JSONObject)))
        // Each call removes the intent it returns from the application's queue, so later calls see
        // only their own.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Throws a NullPointerException if the intent has no explicit component.
     */
    private val Intent.screen get() = component!!.className

    @Test
    fun openedNotificationsRouteByTheirData() {
        // With no data the push falls back to the splash. A campaign with no saved store goes to
        // StoresActivity, and the same campaign after saveStore goes to MainActivity.
        assertEquals(SplashActivity::class.java.name, open(null).screen)
        assertEquals(StoresActivity::class.java.name, open("""{"campaign": "x"}""").screen)
        user.saveStore(Store(id = 1, lat = 24.71, lng = 46.67))
        assertEquals(MainActivity::class.java.name, open("""{"campaign": "x"}""").screen)

        // The order arrives as a JSON string nested inside the data, with its quotes escaped. The
        // intent that comes back is then fed to a built MainActivity.
        val order = open("""{"order": "{\"id\": 7, \"status\": \"closed\", \"type\": \"takeaway\", \"price\": 25.0,
            \"currency\": \"SAR\", \"currency_iso\": \"SAR\"}"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, order).setup().get()
        // On the order intent, MainActivity selects the orders tab and starts OrderDetailsActivity
        // with the order, id 7, under ORDER.
        assertEquals(R.id.navigation_orders, main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        val details = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, details.screen)
        assertEquals(7, details.getParcelableExtra<com.garritra.models.Order>("ORDER")!!.id)

        // Coupons also travel as a JSON array string; the intent carries them as a parcelable list
        // under coupon_list.
        val coupons = open("""{"coupons": "[{\"id\": 3, \"code\": \"SAVE10\"}]"}""")
        assertEquals(CouponsActivity::class.java.name, coupons.screen)
        assertEquals(1, coupons.getParcelableArrayListExtra<com.garritra.models.Coupon>("coupon_list")!!.size)
        // The coupons screen lists the coupons the push carries.
        val screen = Robolectric.buildActivity(CouponsActivity::class.java, coupons).setup().get()
        assertEquals("SAVE10", screen.couponsAdapter.items.single().code)
        assertTrue(screen.findViewById<View>(R.id.couponsRecyclerView).isShown)
        // A push with only a type is routed by that type alone: coupon_expire goes to the coupons,
        // add_cashback to the e-wallet transactions with FRAGMENT_INDEX 3, and add_loyalty_points
        // to the points screen.
        assertEquals(CouponsActivity::class.java.name, open("""{"type": "coupon_expire"}""").screen)
        open("""{"type": "add_cashback"}""").let {
            assertEquals(EwalletTransactionsActivity::class.java.name, it.screen)
            assertEquals(3, it.getIntExtra("FRAGMENT_INDEX", 0))
        }
        assertEquals(PointsActivity::class.java.name, open("""{"type": "add_loyalty_points"}""").screen)
    }

    @Test
    fun cleverTapPushIsShownAndTokenRegistered() {
        val service = Robolectric.buildService(CleverTapFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A message without the wzrk_pn key posts no notification, even though it has an nm text.
        service.onMessageReceived(RemoteMessage(mapOf("promo" to "1", "nm" to "Not CleverTap's")))
        assertEquals(0, notifications.size())
        // With wzrk_pn set, the nm value becomes the posted notification's content text.
        service.onMessageReceived(RemoteMessage(mapOf("wzrk_pn" to "true", "nt" to "Garritra", "nm" to "Your order is ready")))
        assertEquals("Your order is ready", shadowOf(notifications.allNotifications.single()).contentText)

        // The new token is expected under the FCM entry of the tokens map.
        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", CleverTapAPI.i(app)!!.b.l.tokens[c_2.a_2.FCM])
    }

    @Test
    fun languageChoiceIsTracked() {
        val firebase = FirebaseAnalytics.getInstance(app).client
        val cleverTap = AnalyticsTracker.cleverTap
        // With IS_BACK false the screen opens as on first run, and CleverTap records the screen
        // view with the name "Select Language".
        val language = start(SelectLanguageActivity::class.java) { putExtra("IS_BACK", false) }
        assertEquals("Select Language", (cleverTap.events.last()[1] as Map<*, *>)["Screen Name"])
        language.findViewById<View>(R.id.enBtn).performClick()
        // Choosing English sends language_selected to Firebase with the language, sets the
        // "language" user property, and sends a Kochava event whose second field is JSON holding
        // the language.
        assertEquals("language_selected" to "en", firebase.events.last().let { it.first to it.second!!.getString("language") })
        assertEquals("en", firebase.userProperties["language"])
        assertEquals("en", JSONObject(Events.getInstance().sent.last()[1]).getString("language"))

        // Opened with IS_BACK true, a choice counts as a change. It carries both the old and the
        // new language, here en then ar, because English was saved just before.
        start(SelectLanguageActivity::class.java) { putExtra("IS_BACK", true) }.findViewById<View>(R.id.arBtn).performClick()
        val changed = firebase.events.last()
        assertEquals("language_changed", changed.first)
        assertEquals(listOf("en", "ar"), listOf(changed.second!!.getString("old_language"), changed.second!!.getString("new_language")))
    }
}
