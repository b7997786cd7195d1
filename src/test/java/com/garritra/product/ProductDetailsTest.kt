/*
 * Robolectric tests of the product details screen and the favourites list. They cover modifiers
 * and quantity, adding and updating cart lines, item coupons, a closed store, a favourite toggled
 * after logout, swipe removal, a category deep link and recreation. Each test first logs in and
 * saves a store through chooseStore. It then opens screens with start or a Robolectric controller.
 * Outcomes are checked on screen, and also by reading the cart or the request log through the
 * repository's API. The private helpers walk the view tree to tap options by their visible text,
 * read TextViews by id, and add to the cart and then wait for the screen to finish.
 */
package com.garritra.product

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ShopRepository
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CheckBox
import java.time.Duration
import com.garritra.models.CartItemShort
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.ui.favorites.FavoritesActivity
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import com.garritra.ui.stores.StoresActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.ui.home.MainActivity
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Product details and favourites, against the backend stand-in with store 1 chosen. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest : AppTestBase() {
    /**
     * Returns a view and all of its descendants depth-first, each parent before its children. The
     * text search below uses it.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Clicks the parent of the first TextView whose text matches exactly, so the whole option row
     * is clicked rather than its label. first throws NoSuchElementException when no such text is
     * shown.
     */
    private fun Activity.tap(text: String) =
        views(window.decorView).first { it is TextView && it.text.toString() == text }.let { it.parent as View }.performClick()

    /**
     * requireViewById throws when the id is missing, so a wrong id fails at once instead of giving
     * null.
     */
    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private val api get() = ShopRepository.getInstance().createApi()

    private fun chooseStore(phone: String, store: Int = 1) {
        logIn(phone)
        // The branch info is fetched synchronously with blockingGet and saved as the current
        // store, so later screens and cart calls use it.
        UserManager.instance.saveStore(api.getBranchInfo(store).toSingle().blockingGet())
    }

    private fun ProductDetailsActivity.addAndWait() {
        requireViewById<View>(R.id.addBtn).performClick()
        waitFor { isFinishing }
    }

    @Test
    fun customiseAndAddToCart() {
        chooseStore("+966500000301")
        val details = start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", 101) }
        // The name is awaited before the price is read, since both come from the same product
        // load.
        waitFor { details.text(R.id.name) == "Classic Burger" }
        // 22 is the price for quantity 1 with no extras chosen.
        assertEquals("22", details.text(R.id.value))
        val shown = views(details.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Bread", "Extras", "Contains wheat gluten", "Contains milk")))

        // Extras allow three: a fourth choice replaces the last one (Extra patty).
        listOf("Cheese", "Jalapeno", "Extra patty", "Egg").forEach { details.tap(it); waitFor { true } }
        // 28.5 is the price with the three kept extras. The plus tap doubles it to 57, so the
        // value shown is unit price times quantity.
        assertEquals("28.5", details.text(R.id.value))
        details.requireViewById<View>(R.id.plus).performClick()
        assertEquals("57", details.text(R.id.value))

        details.requireViewById<View>(R.id.addBtn).performClick()
        waitFor { details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        val cart = ShopRepository.getInstance().createApi().getCart(1).toSingle().blockingGet()!!
        val line = cart.items!!.single()
        assertEquals(101, line.itemId)
        assertEquals(2, line.quantity)
        // Four modifier ids end up on the line. They are compared as a set, so their order does
        // not matter.
        assertEquals(setOf(11, 21, 22, 24), line.modifiers!!.map { it.modifierId }.toSet())
    }

    @Test
    fun editACartLineAndAddAnItemCoupon() {
        chooseStore("+966500000303")
        // Editing: the line's quantity is shown, and the update changes that line.
        val line = api.addCartItem(1, CartItemShort(itemId = 401, quantity = 2)).toSingle().blockingGet()!!.items!!.single()
        val edit = start(ProductDetailsActivity::class.java) { putExtra("CART_ITEM", line) }
        waitFor { edit.text(R.id.name) == "Cola" }
        // When a cart line is being edited, the add button shows the update string.
        assertEquals(edit.getString(R.string.update), edit.text(R.id.addBtn))
        assertEquals("2", edit.text(R.id.quantity))
        edit.requireViewById<View>(R.id.plus).performClick()
        edit.addAndWait()
        // The cart still holds one line with the same id, now at quantity 3, so the update changed
        // that line instead of adding one.
        assertEquals(listOf(line.id to 3), api.getCart(1).toSingle().blockingGet()!!.items!!.map { it.id to it.quantity })

        // An item coupon: its product comes from coupons/{code}/item, the quantity is hidden, the coupon is returned.
        val coupon = api.addCoupon("BURGER15").toSingle().blockingGet()!!
        val details = start(ProductDetailsActivity::class.java) { putExtra("COUPON", coupon) }
        waitFor { details.text(R.id.name) == "Classic Burger" }
        assertTrue(server.requests().contains("GET coupons/BURGER15/item"))
        assertEquals(View.GONE, details.requireViewById<View>(R.id.quantityContainer).visibility)
        details.tap("White bun")
        details.addAndWait()
        // The coupon comes back in the screen's result with type ITEM.
        assertEquals(CouponType.ITEM, shadowOf(details).resultIntent.getParcelableExtra<Coupon>("COUPON")!!.type)
        // The line for item 101 carries the coupon code, so the add was tied to the coupon.
        assertEquals("BURGER15", api.getCart(1).toSingle().blockingGet()!!.items!!.single { it.itemId == 101 }.couponCode)
    }

    @Test
    fun closedStoreOpensTheStoreListAndALoggedOutFavouriteLogsInFirst() {
        // Store 3 is saved, so tapping Add starts the store list for a result with code 829
        // instead of adding.
        chooseStore("+966500000304", store = 3) // Qurtubah is offline
        val closed = start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", 401) }
        waitFor { closed.text(R.id.name) == "Cola" }
        closed.requireViewById<View>(R.id.addBtn).performClick()
        waitFor { shadowOf(closed).peekNextStartedActivityForResult() != null }
        val stores = shadowOf(closed).nextStartedActivityForResult
        assertEquals(StoresActivity::class.java.name, stores.intent.component!!.className)
        assertEquals(829, stores.requestCode)

        // The session ended while the product was open: the favourite toggle asks for a login first.
        chooseStore("+966500000304")
        val details = start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", 302) }
        val favorite = details.requireViewById<CheckBox>(R.id.favorite)
        waitFor { favorite.visibility == View.VISIBLE }
        // Logout happens after the toggle is shown, so the screen was built for a logged-in user.
        UserManager.instance.logout()
        favorite.performClick()
        // The click leaves the box unchecked and starts the phone login screen for a result with
        // code 823.
        assertFalse(favorite.isChecked)
        val login = shadowOf(details).nextStartedActivityForResult
        assertEquals(PhoneNumberActivity::class.java.name, login.intent.component!!.className)
        assertEquals(823, login.requestCode)
    }

    @Test
    fun favouritesListOpenAndRemove() {
        chooseStore("+966500000302")
        // The details screen's toggle marks each one.
        for (id in listOf(301, 401)) {
            val details = start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", id) }
            // The toggle is tapped only after this id's details have loaded, so it marks the right
            // product.
            waitFor { details.viewModel.productDetails.value?.id == id }
            details.requireViewById<View>(R.id.favorite).performClick()
            // The test waits for favoriteChanged before the next screen opens, so each mark is
            // sent.
            waitFor { details.viewModel.favoriteChanged }
        }
        val favorites = start(FavoritesActivity::class.java)
        val rows = favorites.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.favoritesRecyclerView)
        // Two rows, one for each product marked above. The first row is 301, which the opened
        // product confirms.
        waitFor { rows.childCount == 2 }
        rows.getChildAt(0).performClick()
        assertEquals(301, shadowOf(favorites).nextStartedActivity.getParcelableExtra<com.garritra.models.Product>("PRODUCT")!!.id)

        // Unchecking a row's mark removes it.
        rows.getChildAt(0).requireViewById<View>(R.id.favoriteCheck).performClick()
        // The removal is confirmed by the adapter, which is left with Cola, and by the DELETE for
        // item 301 in store 1.
        waitFor { favorites.adapter.itemCount == 1 }
        assertEquals("Cola", favorites.adapter.favorites.single().nameEn)
        assertTrue(server.requests().contains("DELETE stores/1/items/301/favourite"))
    }

    @Test
    fun favouritesErrorRetriesAndASwipeRemovesARow() {
        // An unknown store fails the list: the error view's refresh loads it again once a store answers.
        chooseStore("+966500000306")
        // Both favourites are posted directly through the API, without the details screen.
        listOf(302, 402).forEach { api.postFavoriteProduct(1, it).toCompletable().blockingAwait() }
        // copy changes only the id, so the saved store keeps store 1's other details but carries
        // id 99.
        UserManager.instance.saveStore(api.getBranchInfo(1).toSingle().blockingGet().copy(id = 99))
        val favorites = start(FavoritesActivity::class.java)
        val error = favorites.requireViewById<View>(R.id.errorView)
        waitFor { error.visibility == View.VISIBLE }
        // Store 1 is saved again before the refresh, so the retry goes to a store that answers.
        chooseStore("+966500000306")
        favorites.requireViewById<View>(R.id.errorBtn).performClick()
        val rows = favorites.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.favoritesRecyclerView)
        waitFor { rows.childCount == 2 }

        // A row swiped sideways is removed.
        val row = rows.getChildAt(0)
        // The touches run along the vertical middle of the row.
        val y = row.top + row.height / 2f
        val w = rows.width.toFloat()
        val t = SystemClock.uptimeMillis()
        // The drag starts at 90% of the list width and makes ten moves of 8% each: 0.9 − 10 × 0.08
        // = 0.1. That is a right-to-left swipe, and it ends 110 ms after the down event.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0))
        for (i in 1..10) rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.08f), y, 0))
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.1f, y, 0))
        // Each check advances the main looper by 100 ms, so the swipe animation and the removal
        // can run.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); favorites.adapter.itemCount == 1 }
        // Orange Juice remains, so the swiped first row was 302, matching the DELETE request
        // below.
        assertEquals("Orange Juice", favorites.adapter.favorites.single().nameEn)
        assertTrue(server.requests().contains("DELETE stores/1/items/302/favourite"))
    }

    @Test
    fun aCategoryLinkByNameOpensTheMenuOnItsFirstCategory() {
        chooseStore("+966500000951")
        // The link names the category as text ("burgers") and is passed as the intent data.
        val link = start(ProductDetailsActivity::class.java) { data = Uri.parse("garritra://menu/category/burgers") }
        // Started activities are taken one at a time until one carries deeplink_category_id. If
        // none does, the sequence ends at null and first throws.
        val menu = generateSequence { shadowOf(link).nextStartedActivity }.first { it.hasExtra("deeplink_category_id") }
        assertEquals("burgers", menu.getStringExtra("deeplink_category_id"))
        // The main screen is built from that intent to see which page its category pager shows.
        val pager = Robolectric.buildActivity(MainActivity::class.java, menu).setup().get().requireViewById<ViewPager>(R.id.categoryPager)
        // The pager is checked only once all five pages are present, and it must be on page 0.
        waitFor { (pager.adapter?.count ?: 0) == 5 }
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aRecreatedScreenAddsAndUpdatesTheChosenModifiersOnce() {
        chooseStore("+966500000952")
        // Recreating the screen (a rotation) loads the product again into the kept choices.
        fun open(extras: Intent.() -> Unit, choose: ProductDetailsActivity.() -> Unit = {}): ProductDetailsActivity {
            val controller = Robolectric.buildActivity(ProductDetailsActivity::class.java, Intent(app, ProductDetailsActivity::class.java).apply(extras)).setup()
            waitFor { controller.get().viewModel.loading.value == false }
            controller.get().choose()
            // recreate destroys and rebuilds the activity the way a configuration change does.
            controller.recreate()
            waitFor { controller.get().viewModel.loading.value == false }
            return controller.get()
        }
        open({ putExtra("PRODUCT_ID", 101) }) { tap("Brown bun"); tap("Cheese") }.apply {
            // 25 is the price with both choices kept through recreation.
            assertEquals("25", text(R.id.value))
            addAndWait()
        }
        val line = api.getCart(1).toSingle().blockingGet()!!.items!!.single()
        // Exactly two modifiers, 12 then 21, so reloading did not add the choices a second time.
        assertEquals(listOf(12, 21), line.modifiers!!.map { it.modifierId })

        // Updating the line from a recreated edit screen leaves the same two modifiers.
        open({ putExtra("CART_ITEM", line) }).addAndWait()
        assertEquals(listOf(12, 21), api.getCart(1).toSingle().blockingGet()!!.items!!.single().modifiers!!.map { it.modifierId })
    }
}
