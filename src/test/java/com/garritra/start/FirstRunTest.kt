/*
 * Covers what happens from the creation of the application to the first real screen. launch()
 * starts the splash as a home-screen launch, and next() advances the main looper by four seconds
 * of looper time before reading which activity the splash started. The tests check the services
 * set up at start, how the splash routes as the language, order mode and store are saved in turn,
 * the language and mode choice screens, and the update screen that opens when the server requires
 * a newer version.
 */
package com.garritra.start

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AppGlobals
import app.delivery.DeliveryAddressFragment
import app.notifications.NotificationRouter
import app.pickup.PickUpFragment
import app.session.LocaleManager
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.models.Store
import com.garritra.ui.home.MainActivity
import com.garritra.ui.language.SelectLanguageActivity
import com.garritra.ui.splash.SplashActivity
import com.garritra.ui.stores.SelectStoreOrDeliveryActivity
import com.garritra.ui.stores.StoresActivity
import com.garritra.ui.stores.details.StoreDetailsActivity
import com.garritra.ui.unsupportedVersion.UnsupportedVersionActivity
import com.adjust.sdk.Adjust
import com.kochava.tracker.Tracker
import com.onesignal.k3_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The app's start, the splash's routing, language, order mode and the unsupported version. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest : AppTestBase() {
    private val user = UserManager.instance

    private fun launch(): SplashActivity = start(SplashActivity::class.java) {
        // The intent carries the MAIN action and the LAUNCHER category of a launch from the home
        // screen.
        action = Intent.ACTION_MAIN
        addCategory(Intent.CATEGORY_LAUNCHER)
    }

    /** The splash's next screen once its delay (API 31+) or its fade (older) has run. */
    private fun SplashActivity.next(): String {
        // idleFor moves the looper clock forward, which runs the splash's delayed work without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Throws if the splash has started nothing by then.
        return shadowOf(this).nextStartedActivity.component!!.className
    }

    private fun splashNext() = launch().next()

    @Test
    fun appStartsThroughItsServices() {
        // Application start stores the application in AppGlobals, puts a NotificationRouter into
        // k3_2.o and hands the application to the Kochava Tracker.
        assertSame(app, AppGlobals.app)
        assertTrue(k3_2.o is NotificationRouter)
        assertSame(app, Tracker.getInstance().context)
        // The Adjust resume count is read before the launch, so one splash start must add exactly
        // one resume.
        val resumes = Adjust.resumes
        launch()
        assertEquals(resumes + 1, Adjust.resumes)
    }

    @Test
    fun splashRoutesByWhatIsSaved() {
        // Each step saves one more thing and launches a fresh splash. With no language it routes
        // to language selection; with a language but no mode, to the mode choice; with mode 0 but
        // no store, to the store list; with a saved store, to MainActivity.
        assertEquals(SelectLanguageActivity::class.java.name, splashNext())
        LocaleManager.getInstance().setLanguage(app, "en")
        assertEquals(SelectStoreOrDeliveryActivity::class.java.name, splashNext())
        user.setMode(0)
        assertEquals(StoresActivity::class.java.name, splashNext())
        user.saveStore(Store(id = 1, lat = 24.71, lng = 46.67))
        assertEquals(MainActivity::class.java.name, splashNext())
    }

    @Test
    fun splashBeforeApi31FadesInThenRoutes() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to API 30 (R) to take the older fade path. It is restored in finally
        // so that later tests see the real level even if an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            val splash = launch()
            assertEquals(SelectLanguageActivity::class.java.name, splash.next())
            // animationStarted and the visible background show that the fade ran before the
            // routing.
            assertTrue(splash.animationStarted)
            assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.splashBg).visibility)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun choosingArabicShowsTheNextScreenInArabic() {
        val language = start(SelectLanguageActivity::class.java) { putExtra("IS_BACK", false) }
        // Without IS_BACK there is no back button. The Arabic choice is saved, and the next screen
        // is built from the started intent to check the language of its label.
        assertEquals(View.GONE, language.findViewById<View>(R.id.back).visibility)
        language.findViewById<View>(R.id.arBtn).performClick()
        assertEquals("ar", LocaleManager.getInstance().getSavedLanguage())
        val next = shadowOf(language).nextStartedActivity
        val mode = Robolectric.buildActivity(SelectStoreOrDeliveryActivity::class.java, next).setup().get()
        // The pick-up view's second child is its label, and it is expected in Arabic.
        assertEquals("استلام من الفرع", (mode.findViewById<ViewGroup>(R.id.pickUpView).getChildAt(1) as TextView).text)
    }

    @Test
    fun languageFromProfileGoesBack() {
        val language = start(SelectLanguageActivity::class.java) { putExtra("IS_BACK", true) }
        // With IS_BACK true the back button is visible, and a click on it finishes the screen.
        language.findViewById<View>(R.id.back).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertTrue(language.isFinishing)
    }

    @Test
    fun pickUpOrDeliveryStoresTheModeAndOpensTheStores() {
        // Pick-up stores mode 0 and delivery stores mode 1; both open StoresActivity.
        for ((view, mode) in listOf(R.id.pickUpView to 0, R.id.deliveryView to 1)) {
            val screen = start(SelectStoreOrDeliveryActivity::class.java)
            screen.findViewById<View>(view).performClick()
            assertEquals(mode, user.orderMode())
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(StoresActivity::class.java.name, next.component!!.className)
            // The store screen opens on the chosen mode's tab (Delivery: the addresses) and keeps the mode.
            val stores = Robolectric.buildActivity(StoresActivity::class.java, next).setup().get()
            // Building the stores screen must keep the mode, and its first fragment follows the
            // mode: PickUpFragment for 0, DeliveryAddressFragment for 1.
            assertEquals(if (mode == 0) PickUpFragment::class.java else DeliveryAddressFragment::class.java,
                stores.getCurrentFragment()!!.javaClass)
            assertEquals(mode, user.orderMode())
        }
    }

    @Test
    fun unsupportedVersionOpensTheUpdateScreen() {
        // The server requires version 99.0.0, so the store details request is answered as from an
        // unsupported version. The finally block clears the requirement for other tests.
        server.requireAppVersion("99.0.0")
        try {
            start(StoreDetailsActivity::class.java) { putExtra("SELECTED_STORE_ID", 1) }
            var opened: Intent? = null
            // The intent is captured inside the poll because reading nextStartedActivity removes
            // it from the queue.
            waitFor { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
            assertEquals(UnsupportedVersionActivity::class.java.name, opened!!.component!!.className)
            val screen = Robolectric.buildActivity(UnsupportedVersionActivity::class.java, opened).setup().get()
            screen.findViewById<View>(R.id.updateNow).performClick()
            // Update now opens the market URI of the com.garritra listing.
            assertEquals("market://details?id=com.garritra", shadowOf(screen).nextStartedActivity.dataString)
        } finally {
            server.requireAppVersion(null)
        }
    }
}
