/*
 * Robolectric tests for the coupons screen: adding codes, putting each coupon into the cart by its
 * type, redeeming a gift code to the wallet, refusals shown in an info dialog, an expired reward
 * coupon passed in the intent, and a coupon added from a deep link. Most tests use coupons(),
 * which fills the cart before starting the screen, so cart rules such as a minimum total are met
 * or not from the first load. The tests then drive the screen through add(), which types and taps,
 * and read it back through row(), info() and dialogText(). The server from AppTestBase records
 * requests, so a test can check which coupon endpoint each action reached.
 */
package com.garritra.coupons

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.DeepLinkActivity
import com.garritra.R
import com.garritra.cart.cartWith
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CouponsTest : AppTestBase() {
    /** The coupons screen as the cart's "add coupon" opens it, for [phone] with 2 Onion Rings (18 SAR) in the cart. */
    private fun coupons(phone: String): CouponsActivity {
        cartWith(phone, 302, 2)
        // Either the list or the empty view turns visible once the first load has answered; a
        // phone with no coupons yet shows the empty view, so waiting on the list alone would never
        // be met.
        return start(CouponsActivity::class.java).also { s -> waitFor { s.list.visibility == View.VISIBLE || s.findViewById<View>(R.id.emptyCouponsView).visibility == View.VISIBLE } }
    }

    private val CouponsActivity.list get() = findViewById<RecyclerView>(R.id.couponsRecyclerView)

    /** Types [code] in the field and taps add. */
    private fun CouponsActivity.add(code: String) {
        findViewById<EditText>(R.id.code).setText(code)
        findViewById<View>(R.id.addCoupon).performClick()
    }

    /** The row showing the coupon [name], scrolled into view (the grid shows two a row). */
    private fun CouponsActivity.row(name: String): View {
        // indexOfFirst gives -1 when no coupon has that English name; no holder exists then, and
        // the !! below fails the test.
        val at = couponsAdapter.items.indexOfFirst { it.nameEn == name }
        list.scrollToPosition(at)
        // Idling the main looper lets the scroll's layout pass run, so the grid binds a holder for
        // that position before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return list.findViewHolderForAdapterPosition(at)!!.itemView.also {
            // Checking the bound name makes sure the holder at that position really shows the
            // coupon asked for.
            assertEquals(name, it.findViewById<TextView>(R.id.name).text.toString())
        }
    }

    /** The row's label under the card ("Added to cart", "Expired"), empty when hidden. */
    private fun CouponsActivity.info(name: String) =
        row(name).findViewById<TextView>(R.id.info).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /** The message of the info dialog once it is up; OK closes it. */
    private fun dialogText(): String {
        // The dialog appears only after the server answers, so this waits for it to be showing
        // rather than reading it at once.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().run {
            // The text is read before OK is tapped; closing the dialog makes the next call wait
            // for a new dialog instead of reading this one again.
            findViewById<TextView>(R.id.message).text.toString().also { findViewById<View>(R.id.okBtn).performClick() }
        }
    }

    @Test
    fun addedCodesGoIntoTheCartByTheirType() {
        val screen = coupons("966500000420")
        // Each add waits for the count to grow by one, so a code is never typed while the previous
        // request is still pending.
        screen.add("CASH5")
        waitFor { screen.couponsAdapter.itemCount == 1 }
        screen.add("FREEFRIES")
        waitFor { screen.couponsAdapter.itemCount == 2 }
        screen.add("ONCE5")
        waitFor { screen.couponsAdapter.itemCount == 3 }
        screen.row("5 SAR cashback").performClick()
        waitFor { screen.info("5 SAR cashback") == "Added to cart" }
        screen.row("Free fries").performClick()
        waitFor { screen.info("Free fries") == "Added to cart" }
        screen.row("5% once").performClick()
        // Of the three types, only the discount coupon answers with a dialog; cashback and free
        // item just show their label.
        assertEquals("Discount coupon ONCE5 added", dialogText())
        waitFor { screen.info("5% once") == "Added to cart" }
        // The last three coupon posts, in order, show each type reaching its own endpoint.
        assertEquals(listOf("POST coupons/cashback", "POST coupons/free_item", "POST coupons/discount"),
            server.requests().filter { it.startsWith("POST coupons/") }.takeLast(3))
    }

    @Test
    fun giftCodeGoesToTheWalletOnceConfirmed() {
        val screen = coupons("966500000421")
        screen.add("GIFT50")
        waitFor { screen.couponsAdapter.itemCount == 1 }
        // A gift coupon asks for confirmation instead of going into the cart.
        screen.row("Gift card 50").performClick()
        ShadowDialog.getLatestDialog().apply {
            assertEquals("Redeem this gift code to your wallet?", findViewById<TextView>(R.id.redeemConfirmationInfo).text.toString())
            findViewById<View>(R.id.confirmRedeem).performClick()
        }
        assertEquals("50 SAR were added to your wallet", dialogText())
        assertEquals(50.0, server.ewalletBalance("966500000421"), 0.0)
        // Once redeemed, the gift code no longer appears in the list.
        waitFor { screen.couponsAdapter.itemCount == 0 }
    }

    @Test
    fun refusedCodesShowWhyInAnInfoDialog() {
        val screen = coupons("966500000422")
        screen.add("NOPE99")
        // An unknown code is refused before any row is added.
        assertEquals("Coupon not found.", dialogText())
        screen.add("SAVE10")
        waitFor { screen.couponsAdapter.itemCount == 1 }
        screen.row("10% off").performClick()
        // The cart holds 18 SAR, under the 30 SAR the code needs, so the row is listed but cannot
        // be used.
        assertEquals("Minimum cart 30 SAR", dialogText())
        screen.add("FRIES3")
        waitFor { screen.couponsAdapter.itemCount == 2 }
        screen.row("3 SAR off fries").performClick()
        assertEquals("Add an item to your cart before using this coupon.", dialogText())
    }

    /** A food reward's coupon shown after its end date (the screen restored from its intent): marked expired, nothing to add. */
    @Test
    fun expiredRewardCouponCannotBeAdded() {
        logIn("+966500000964")
        // expiresAt is 86,400,000 ms, one day, before now, so the coupon is already past its end
        // date.
        val reward = Coupon(id = 77, code = "RW77001", nameEn = "Free Fries", type = CouponType.FREE_ITEM, inCart = false,
            usedCount = 0, limitCount = 1, expiresAt = Date(System.currentTimeMillis() - 86_400_000))
        val screen = start(CouponsActivity::class.java) { putExtra("coupon_food", reward) }
        waitFor { screen.findViewById<TextView>(R.id.name).text.toString() == "Free Fries" }
        assertEquals("Expired", screen.findViewById<TextView>(R.id.info).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.addToCart).visibility)
        // With no click listener on the card, tapping it cannot add the coupon.
        assertFalse(screen.findViewById<View>(R.id.couponItemContainer).hasOnClickListeners())
    }

    @Test
    fun deepLinkedCodeIsAddedOnOpenAndBackGoesToTheCart() {
        cartWith("966500000423", 302, 2)
        // The code is the last path segment of the link; DeepLinkActivity turns it into the intent
        // the coupons screen is built from.
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("restaurant://cart/add_coupon_code/CASH5"))).setup().get()
        val screen = Robolectric.buildActivity(CouponsActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        waitFor { screen.couponsAdapter.itemCount == 1 }
        screen.row("5 SAR cashback")
        screen.onBackPressed()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Back from a deep-linked coupons screen starts MainActivity at fragment index 1 rather
        // than just closing.
        assertEquals(1, next.getIntExtra("FRAGMENT_INDEX", -1))
    }
}
