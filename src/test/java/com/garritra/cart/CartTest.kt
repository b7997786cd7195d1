/*
 * This file holds top-level helpers, which other test files use as well, and the cart screen
 * tests. The helpers log a number in with store 1 chosen, put items in that store's cart over raw
 * HTTP, and read the row texts out of a RecyclerView. Each test sets up the cart on the server,
 * opens MainActivity on the cart tab and waits until the rows show the expected names. It then
 * removes rows through the screen, checks totals, delivery fees and messages, and follows Next to
 * checkout. The free-delivery and free-item coupons appear as rows of their own and are removed
 * like items.
 */
package com.garritra.cart

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ShopRepository
import app.cart.CartFragment
import app.cart.RemoveItemAction
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.models.CartItemShort
import com.garritra.models.CartResult
import com.garritra.models.Store
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Logs [phone] in at the Olaya branch and puts [qty] of [itemId] in its cart on the server, as the menu would. */
internal fun AppTestBase.cartWith(phone: String, itemId: Int, qty: Int) {
    // Logging in comes first because call sends the stored access token; the path uses store 1,
    // the branch atOlaya saves.
    atOlaya(phone)
    call("POST", "stores/1/cart_items", """{"item_id":$itemId,"quantity":$qty}""")
}

/** Logs [phone] in with the Olaya branch chosen. */
internal fun AppTestBase.atOlaya(phone: String) {
    logIn(phone)
    // Saving store 1 makes the app read the same cart that the helpers post to.
    UserManager.instance.saveStore(Store(id = 1, nameEn = "Olaya", nameAr = "العليا", lat = 24.6951, lng = 46.6856))
}

/** Sends [method] [path] (with a JSON or form [body]) to the server as the logged-in app would. */
internal fun call(method: String, path: String, body: String? = null) {
    val c = URL(AppTestBase.server.baseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    // The token comes from the app's token storage, so a logIn must come before any call.
    c.setRequestProperty("Token", UserManager.instance.tokenStorage.getAccessToken())
    if (body != null) {
        c.doOutput = true
        // A body starting with "{" is sent as JSON; anything else is sent form-encoded.
        c.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    // Reading responseCode sends the request, including one with no body; any answer other than
    // 200 or 204 fails, naming the method, path and code.
    check(c.responseCode == 200 || c.responseCode == 204) { "$method $path: ${c.responseCode}" }
}

/** The texts of the views with [id] in the list's rows, after the next frame has laid them out. */
internal fun RecyclerView.texts(id: Int): List<String> {
    // 20 ms of shadow time lets the pending layout pass run before the rows are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    // Only attached child views are read, and rows without a view of that id are skipped.
    return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}

@RunWith(RobolectricTestRunner::class)
class CartTest : AppTestBase() {
    @Test
    fun cartShowsItemsAddsRelatedRemovesAndGoesToCheckout() {
        cartWith("966500000311", 302, 2)
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        val related = main.findViewById<RecyclerView>(R.id.relatedItemsRecyclerView)
        val total = main.findViewById<TextView>(R.id.priceTotalValue)
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings") && related.texts(R.id.name).contains("Brownie") }
        // Two of item 302 total 18.
        assertEquals("18", total.text.toString())

        related.getChildAt(related.texts(R.id.name).indexOf("Brownie")).performClick()
        // The related item is added as a row after the existing one.
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings", "Brownie") }
        // The total rises from 18 to 29, so the Brownie adds 11.
        assertEquals("29", total.text.toString())

        rows.getChildAt(0).findViewById<View>(R.id.removeIcon).performClick()
        waitFor { rows.texts(R.id.name) == listOf("Brownie") }

        main.findViewById<View>(R.id.nextBtn).performClick()
        // Next starts checkout with the remaining cart as the "CART" parcelable, which lists only
        // the Brownie.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, next.component?.className)
        assertEquals(listOf("Brownie"), next.getParcelableExtra<CartResult>("CART")!!.items!!.map { it.name })
    }

    /** A delivery cart with the free-delivery coupon shows the fee as free; removing the coupon's row brings it back. */
    @Test
    fun removingTheFreeDeliveryCouponRestoresTheFee() {
        atOlaya("966500000312")
        // Mode 1 gives the delivery cart this test's comment describes, with a delivery fee and
        // its message.
        UserManager.instance.setMode(1)
        val api = ShopRepository.getInstance().createApi()
        api.addCartItem(1, CartItemShort(itemId = 302, quantity = 4)).toSingle().blockingGet()
        api.addFreeDeliveryCouponToCart("FREEDEL").toSingle().blockingGet()
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        val fee = { main.findViewById<TextView>(R.id.deliveryPriceValue).text.toString() + main.findViewById<TextView>(R.id.deliveryPriceCurrency).text }
        val total = main.findViewById<TextView>(R.id.priceTotalValue)
        // The coupon shows as its own row after the items.
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings", "Free delivery") }
        // Four of item 302 give 36, and with the coupon the fee reads "FREE", so the total stays
        // 36.
        assertEquals("FREE" to "36", fee() to total.text.toString())
        assertFalse(main.findViewById<View>(R.id.deliveryMessage).isShown)
        // Row 1 is the coupon row, so this removes the coupon rather than an item.
        rows.getChildAt(1).findViewById<View>(R.id.removeIcon).performClick()
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings") }
        // Without the coupon the fee is 10SAR and the total is 36 + 10 = 46.
        assertEquals("10SAR" to "46", fee() to total.text.toString())
        // The message's 64 and the 36 subtotal add up to 100.
        assertEquals("Add 64 SAR more for free delivery", main.findViewById<TextView>(R.id.deliveryMessage).text.toString())
        // The server's cart also carries the 10.0 fee, so the removal reached the backend and not
        // just the screen.
        assertEquals(10.0, api.getCart(1).toSingle().blockingGet()!!.deliveryPrice!!, 0.0)
    }

    /** Deleting an item re-shows the same cart: the free-delivery coupon's row stays one row. */
    @Test
    fun deletingAnItemKeepsOneFreeDeliveryRow() {
        atOlaya("966500000970")
        UserManager.instance.setMode(1)
        val api = ShopRepository.getInstance().createApi()
        api.addCartItem(1, CartItemShort(itemId = 302, quantity = 4)).toSingle().blockingGet()
        api.addCartItem(1, CartItemShort(itemId = 501, quantity = 1)).toSingle().blockingGet()
        api.addFreeDeliveryCouponToCart("FREEDEL").toSingle().blockingGet()
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // Both items are listed before the coupon row.
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings", "Brownie", "Free delivery") }
        // Row 1 is the Brownie; after it is removed the coupon row moves into that position.
        rows.getChildAt(1).findViewById<View>(R.id.removeIcon).performClick()
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings", "Free delivery") }
        // The coupon's row takes the deleted item's view, whose empty description was hidden.
        assertTrue(rows.getChildAt(1).findViewById<View>(R.id.description).isShown)
    }

    /** Deleting the only item leaves the empty cart. */
    @Test
    fun deletingTheLastItemShowsAnEmptyCart() {
        cartWith("966500000971", 302, 1)
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings") }
        rows.getChildAt(0).findViewById<View>(R.id.removeIcon).performClick()
        // With the last item gone the cart's empty view replaces the list.
        waitFor { main.findViewById<View>(R.id.emptyCartView).isShown }
        // None of the list, error view or progress bar may be shown next to the empty view.
        assertFalse(rows.isShown || main.findViewById<View>(R.id.errorView).isShown || main.findViewById<View>(R.id.progressBar).isShown)
    }

    /** Swiping away the free item removes its coupon and its row. */
    @Test
    fun swipingAwayTheFreeItemRemovesItsRow() {
        cartWith("966500000972", 302, 1)
        // The free-item coupon adds a free "Fries" row after the paid item.
        ShopRepository.getInstance().createApi().addFreeItemCouponToCart("FREEFRIES").toSingle().blockingGet()
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings", "Fries") }
        // The fragment tagged for tab 1 is the cart itself.
        val cart = main.supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_1") as CartFragment
        // RemoveItemAction is invoked directly, at the adapter index of the first free item.
        RemoveItemAction(cart).invoke(cart.productsAdapter.cartItems.indexOfFirst { it.free })
        waitFor { rows.texts(R.id.name) == listOf("Onion Rings") }
    }

    /** A delivery cart under the minimum tells what is missing and keeps Next off; chosen extras read as additions. */
    @Test
    fun deliveryCartUnderTheMinimumAndAChosenExtra() {
        atOlaya("966500000651")
        UserManager.instance.setMode(1)
        // Item 101 is posted with two modifiers, one from group 1 and one from group 2.
        call("POST", "stores/1/cart_items", """{"item_id":101,"quantity":1,"modifiers":[{"modifier_id":12,"modifier_group_id":1},{"modifier_id":21,"modifier_group_id":2}]}""")
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 1) }
        val rows = main.findViewById<RecyclerView>(R.id.productsRecyclerView)
        waitFor { rows.texts(R.id.name) == listOf("Classic Burger") }
        // Each chosen modifier is listed with "+ " in front and a newline after it, in a single
        // description.
        assertEquals("+ Brown bun\n+ Cheese\n", rows.texts(R.id.description).single())
        // The one-burger cart is below the delivery minimum, so the message names the missing 5
        // SAR.
        assertEquals("Add 5 SAR more to order delivery", main.findViewById<TextView>(R.id.deliveryMessage).text.toString())
        assertEquals(false, main.findViewById<View>(R.id.nextBtn).isEnabled)
    }
}
