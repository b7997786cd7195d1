/*
 * Exercises the profile tab of MainActivity in both login states. The helpers open the tab by
 * selecting its bottom navigation item and idling the main looper, and they report which activity
 * a row's click starts. The login helper drives the tab's phone form and then the code screen that
 * follows it. The tests check that a login fills the tab, that each row opens its screen, that
 * logout clears the token and the tab, that a login works in Arabic, and that after logout the
 * menu, cart and orders tabs drop data they had already loaded.
 */
package com.garritra.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import android.widget.TextView
import app.session.LocaleManager
import androidx.recyclerview.widget.RecyclerView
import com.garritra.cart.cartWith
import com.garritra.cart.texts
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.login.verifyCode.VerifyCodeActivity
import com.garritra.ui.profileDetails.ProfileDetailsActivity
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity
import com.garritra.ui.webView.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab, logged out and logged in; its rows open their screens; logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTestBase() {
    private fun profileTab(): MainActivity = start(MainActivity::class.java).also {
        it.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        // Selecting the item posts the fragment switch; idling the looper makes the profile views
        // findable right after this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.tap(id: Int): String? {
        findViewById<View>(id).performClick()
        // Gives the class name of the next started activity, or null if the click started none, so
        // a row that opens nothing fails the equality check instead of throwing.
        return shadowOf(this).nextStartedActivity?.component?.className
    }

    /** Logged out, the profile tab's login form takes [phone] (+966 5xx xxx xxx) and the texted code typed as digits 0-9; returns the tab and the code screen's intent. */
    private fun logInFromTheTab(phone: String): Pair<MainActivity, Intent> {
        // Logging out first makes the tab show its login form even if an earlier step logged
        // someone in.
        UserManager.instance.logout()
        val main = profileTab()
        // The form takes the local part in groups of three: +966500000017 becomes "500 000 017".
        main.findViewById<EditText>(R.id.phoneNumber).setText(phone.removePrefix("+966").chunked(3).joinToString(" "))
        main.findViewById<CheckBox>(R.id.termsConfirmation).isChecked = true
        main.findViewById<View>(R.id.nextBtn).performClick()
        var next: Intent? = null
        // The code request is asynchronous. The intent is captured inside the polling lambda
        // because reading nextStartedActivity removes it from the queue.
        waitFor { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        // The code screen is built from the exact intent the tab started, so it gets the tab's
        // extras.
        val code = Robolectric.buildActivity(VerifyCodeActivity::class.java, next).setup().get()
        // Character.getNumericValue maps any Unicode digit to its value, so a code held in another
        // script's digits is still typed as 0-9. Each digit is appended on its own, as typing
        // would add it.
        server.lastCodeFor(phone).forEach { code.findViewById<EditText>(R.id.code).append(Character.getNumericValue(it).toString()) }
        // The code screen finishes once it accepts the code. The caller still has to hand the
        // result to the tab.
        waitFor { code.isFinishing }
        return main to next!!
    }

    @Test
    fun loggedOutTheTabOffersLoginAndThenShowsTheProfile() {
        val (main, next) = logInFromTheTab("+966500000017")
        // Delivers RESULT_OK for the code screen's intent to the tab. Robolectric does not pass a
        // finished activity's result back by itself.
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null)
        waitFor { main.findViewById<TextView>(R.id.profileData)?.text.toString() == "Omar Saleh" }
        // Once the profile shows, the login form's phone field is no longer on screen.
        assertFalse(main.findViewById<View>(R.id.phoneNumber).isShown)
    }

    @Test
    fun loggedInRowsOpenTheirScreensAndLogoutClearsTheUser() {
        logIn("+966500000017")
        val main = profileTab()
        val name = main.findViewById<TextView>(R.id.profileData)
        waitFor { name.text.toString() == "Omar Saleh" }
        assertEquals("omar@example.com", main.findViewById<TextView>(R.id.profileDataEmail).text.toString())
        // The e-wallet group is awaited on its own, after the name has already shown.
        waitFor { main.findViewById<View>(R.id.ewalletBalanceGroup).visibility == View.VISIBLE }
        // Each tap removes the intent it started from the queue, so each check sees only its own
        // row's activity.
        assertEquals(ProfileDetailsActivity::class.java.name, main.tap(R.id.profileDataContainer))
        assertEquals(ProfileCreditCardsActivity::class.java.name, main.tap(R.id.profileDefaultCreditCardContainer))
        assertEquals(CouponsActivity::class.java.name, main.tap(R.id.couponContainer))
        assertEquals(WebViewActivity::class.java.name, main.tap(R.id.faqContainer))

        // Logout is checked without waiting: the name row, the logout button and the stored access
        // token change as soon as the click returns.
        main.findViewById<View>(R.id.logout).performClick()
        assertEquals(main.getString(R.string.login_sign_up), name.text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.logout).visibility)
        assertNull(UserManager.instance.tokenStorage.accessToken)
    }

    /** In Arabic the texted code, typed on the phone keypad the code field asks for (digits 0-9), logs the user in. */
    @Test
    fun inArabicTheTabsLoginTakesTheTextedCode() {
        // The language is switched before the tab is built, so the whole login runs in Arabic.
        // Reaching the end of logInFromTheTab, where the code screen finishes, is the test's only
        // check.
        LocaleManager.getInstance().setLanguage(app, "ar")
        logInFromTheTab("+966500000784")
    }

    /** After a logout the menu's reorder card and the cart and orders tabs, already loaded for the user, show none of that user's data. */
    @Test
    fun afterLogoutTheMenuCartAndOrdersTabsShowNothingOfTheUser() {
        val phone = "+966500000702"
        // A closed order placed through the orders test's helper gives the orders tab and the
        // reorder card something to show.
        server.setOrderStatus(com.garritra.orders.OrdersTest.placeOrder(phone), "closed")
        cartWith(phone, 302, 2)
        UserManager.instance.setOrderPlaced(true) // what checkout leaves after an order
        val main = start(MainActivity::class.java)
        val reorder = main.findViewById<View>(R.id.reorderView)
        // The reorder card is awaited so that its hidden state after logout means something.
        waitFor { reorder.isShown }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_orders
        shadowOf(Looper.getMainLooper()).idle()
        val orders = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        waitFor { orders.adapter!!.itemCount > 0 }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_cart
        shadowOf(Looper.getMainLooper()).idle()
        // The cart fragment is found by its tag, and its view is kept so that the same instance
        // can be checked after logout.
        val cart = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_1")!!.requireView()
        val rows = cart.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // The cart row loaded for the user is awaited before logout.
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings") }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        waitFor { main.findViewById<View>(R.id.logout)?.isShown == true }
        // Logout runs from the profile tab while the other tabs' views are still alive; the checks
        // below rely on this.
        main.findViewById<View>(R.id.logout).performClick()

        // Each tab is selected again and the looper idled before its views are checked.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_cart
        shadowOf(Looper.getMainLooper()).idle()
        // The same cart view now shows the empty state and hides its list.
        assertTrue(cart.findViewById<View>(R.id.emptyCartView).isShown)
        assertFalse(rows.isShown)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_orders
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, orders.adapter!!.itemCount)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_menu
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(reorder.isShown)
    }
}
