package com.garritra.product

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ShopRepository
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.ui.favorites.FavoritesActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J10 product details and J11 favourites, against the backend stand-in with store 1 chosen. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest : AppTestBase() {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun Activity.tap(text: String) =
        views(window.decorView).first { it is TextView && it.text.toString() == text }.let { it.parent as View }.performClick()

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun chooseStore(phone: String) {
        logIn(phone)
        UserManager.instance.saveStore(ShopRepository.getInstance().createApi().getBranchInfo(1).toSingle().blockingGet())
    }

    @Test
    fun customiseAndAddToCart() {
        chooseStore("+966500000301")
        val details = start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", 101) }
        waitFor { details.text(R.id.name) == "Classic Burger" }
        assertEquals("22", details.text(R.id.value))
        val shown = views(details.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Bread", "Extras", "Contains wheat gluten", "Contains milk")))

        // Extras allow three: a fourth choice replaces the last one (Extra patty).
        listOf("Cheese", "Jalapeno", "Extra patty", "Egg").forEach { details.tap(it); waitFor { true } }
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
        assertEquals(setOf(11, 21, 22, 24), line.modifiers!!.map { it.modifierId }.toSet())
    }

    @Test
    fun favouritesListOpenAndRemove() {
        chooseStore("+966500000302")
        // The details screen's toggle marks each one.
        for (id in listOf(301, 401)) {
            val details = start(ProductDetailsActivity::class.java) { putExtra("PRODUCT_ID", id) }
            waitFor { details.requireViewById<View>(R.id.favorite).visibility == View.VISIBLE }
            details.requireViewById<View>(R.id.favorite).performClick()
            waitFor { details.viewModel.favoriteChanged }
        }
        val favorites = start(FavoritesActivity::class.java)
        waitFor { views(favorites.window.decorView).any { it is TextView && it.text.toString() == "Cola" } }
        assertEquals(2, favorites.adapter.itemCount)
        val rows = favorites.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.favoritesRecyclerView)
        rows.getChildAt(0).performClick()
        assertEquals(301, shadowOf(favorites).nextStartedActivity.getParcelableExtra<com.garritra.models.Product>("PRODUCT")!!.id)

        // Unchecking a row's mark removes it.
        rows.getChildAt(0).requireViewById<View>(R.id.favoriteCheck).performClick()
        waitFor { favorites.adapter.itemCount == 1 }
        assertEquals("Cola", favorites.adapter.favorites.single().nameEn)
        assertTrue(server.requests().contains("DELETE stores/1/items/301/favourite"))
    }
}
