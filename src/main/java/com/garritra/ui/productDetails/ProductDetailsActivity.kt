/*
 * Shows one product so the user can pick modifiers and a quantity, then add it to or update it in
 * the cart, toggle it as a favourite, or redeem a coupon for it. onCreate reads the launch intent
 * (a cart item, a Product, a Coupon, a numeric id or a deep link) into the shared
 * ProductViewModel, which then loads or prices the product. Every LiveData result from the view
 * model comes back through consume via ProductDetailsObservers, each under its own integer key.
 * Modifier choices from the adapter arrive the same way and are merged into
 * viewModel.selectedModifiers before the total is recalculated.
 */
package com.garritra.ui.productDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.cashback.MultiTypeAdapter
import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.Coupon
import com.garritra.models.Product
import com.garritra.models.ProductDetails
import com.garritra.models.SelectedModifierItem
import com.garritra.ui.home.MainActivity
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import cart.modifiers.ProductDetailsObservers
import cart.modifiers.ProductViewModel
import events.EventBus
import events.RefreshEvent
import kotlinx.android.synthetic.main.activity_product_details.*
import app.listeners.DialogHelper
import app.listeners.ObjectConsumer
import app.selection.SelectionAdapter
import androidx.core.os.bundleOf

class ProductDetailsActivity : BaseActivity(R.layout.activity_product_details), ObjectConsumer {

    lateinit var viewModel: ProductViewModel


    var product: Product? = null
    /**
     * Built with this activity, which implements ObjectConsumer, so that selections made in the
     * list can reach consume.
     */
    val modifierAdapter = SelectionAdapter(this, 1)
    val allergenAdapter = MultiTypeAdapter(2)

    companion object {
        @JvmStatic
        fun createIntentForProduct(context: Context, product: Product): Intent {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance of this activity already in the
            // task to the front instead of stacking a new one.
            return Intent(context, ProductDetailsActivity::class.java)
                .putExtra("PRODUCT", product)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        @JvmStatic
        fun createIntentForId(context: Context, id: Int): Intent {
            return Intent(context, ProductDetailsActivity::class.java)
                .putExtra("PRODUCT_ID", id)
        }

        const val defaultValue = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen("Product details")

        viewModel = ViewModelProvider(this).get(ProductViewModel::class.java)

        setupToolbar(toolbar as Toolbar)
        // A cart item means the screen edits an existing line, so the button reads "update" and
        // the view model keeps the item.
        val cartItem = intent?.getParcelableExtra<CartItem>("CART_ITEM")

        if (cartItem != null) {
            addBtn.text = getString(R.string.update)
            viewModel.cartItem = cartItem
            // Items carrying a coupon code, and free items, are treated as coupon redemptions even
            // when no Coupon extra is sent.
            if (cartItem.couponCode != null) viewModel.isCouponFlow = true
            if (cartItem.free) { viewModel.isCouponFlow = true}
        }

        // Assigned even when there is no cart item, which leaves couponCode null.
        viewModel.couponCode = cartItem?.couponCode

        viewModel.couponCode?.let {
            viewModel.isCouponFlow = true
            viewModel.applyCoupon(it)
        }


        product = intent?.getParcelableExtra<Product>("PRODUCT")
        product?.let {
            viewModel.product = it
            viewModel.productDetails.value = it.toProductDetails()
            viewModel.productDetails.value?.let(::trackProductView)
        }

        val coupon = intent?.getParcelableExtra<Coupon>("COUPON")
        coupon?.let {
            viewModel.isCouponFlow = true
            viewModel.coupon = it
            viewModel.applyCoupon(it.code)
        }


        // Loading by id happens only when no coupon is involved; in the coupon cases the view
        // model gets the product through applyCoupon or the PRODUCT extra.
        if(coupon == null && viewModel.couponCode == null) {
            // The first source that is not null wins: the passed Product, then the cart item, then
            // a numeric last segment of a garritra deep link, then the PRODUCT_ID extra with -1 as
            // its default. A last segment of "42" gives 42, while "abc" gives null and the lookup
            // falls through to the extra.
            val id =
                product?.id
                    ?: cartItem?.itemId
                    ?: intent.data?.takeIf {
                        // toIntOrNull() gives null if the last path segment isn't
                        // numeric.
                        it.scheme == "garritra" && it.lastPathSegment != null
                    }?.lastPathSegment?.toIntOrNull()
                    ?: intent?.getIntExtra("PRODUCT_ID", -1)

            // A result of -1 means no id was found, so nothing is loaded.
            id?.let { if(it != -1) {
                viewModel.productId = it
                viewModel.loadProduct()
            }
            }

        }

        intent.data?.let { uri ->
            if (uri.scheme != "garritra") return@let

            when {
                // A single path segment does nothing here, because that link was already used as a
                // product id above.
                uri.pathSegments.size == 1 -> {

                }

                // Since one segment is handled by the branch above, this branch runs for an empty
                // path or a first segment of "category". Path segments ["category", "5"] open
                // MainActivity with category id "5", and this screen then closes.
                uri.pathSegments.size <= 1 || uri.pathSegments[0] == "category" -> {

                    val categoryId = uri.lastPathSegment

                    startActivity(Intent(this, MainActivity::class.java)
                        .putExtra("FRAGMENT_INDEX", 0)
                        .putExtra("deeplink_category_id", categoryId)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    finish()
                }
            }
        }

        recyclerView.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = modifierAdapter
        }

        allergenList.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = allergenAdapter
        }
        // Coupon redemptions use a fixed quantity, so the stepper is hidden.
        if(viewModel.isCouponFlow){
            quantityContainer.visibility = View.GONE
        }

        favorite.setOnClickListener { toggleFavorite() }
        addBtn.setOnClickListener { addToCart() }

        // At "1" null is passed and setQuantity ignores it, so the count never drops below one.
        // "3" becomes 2, and unreadable text becomes 2 - 1 = 1.
        minus.setOnClickListener {
            setQuantity(
                if (quantity.text.toString()
                    .toIntOrNull() == 1
            ) null else (quantity.text.toString()
                .toIntOrNull() ?: 2) - 1
            )
        }

        // Unreadable text counts as 0, so the first tap sets the quantity to 1.
        plus.setOnClickListener {
            setQuantity(
                (quantity.text.toString()
                    .toIntOrNull() ?: 0) + 1
            )
        }

        // Each stream is registered with an integer key and this activity as the consumer, and its
        // values are handed on to consume.
        ProductDetailsObservers.observe(this, 0, viewModel.productDetails, this)
        ProductDetailsObservers.observe(this, 11, viewModel.totalPrice, this)
        ProductDetailsObservers.observe(this, 18, viewModel.loading, this)
        ProductDetailsObservers.observe(this, 19, viewModel.loadError, this)
        ProductDetailsObservers.observe(this, 20, viewModel.storeIdMissing, this)
        ProductDetailsObservers.observe(this, 21, viewModel.cartResult, this)
        ProductDetailsObservers.observe(this, 22, viewModel.cartLoading, this)
        ProductDetailsObservers.observe(this, 23, viewModel.genericError, this)
        ProductDetailsObservers.observe(this, 24, viewModel.loginRequired, this)
        ProductDetailsObservers.observe(this, 20, viewModel.unavailableItem, this)

        ProductDetailsObservers.observe(this, 1, viewModel.addedToCartEvent, this)
        ProductDetailsObservers.observe(this, 2, viewModel.unavailableItemNotice, this)

        ProductDetailsObservers.observe(this, 3, viewModel.alreadyInCart, this)
        ProductDetailsObservers.observe(this, 4, viewModel.invalidCoupon, this)
        ProductDetailsObservers.observe(this, 5, viewModel.expiredCoupon, this)
        ProductDetailsObservers.observe(this, 6, viewModel.conditionsNotMetError, this)
        ProductDetailsObservers.observe(this, 7, viewModel.couponMessage, this)
        ProductDetailsObservers.observe(this, 8, viewModel.couponLimitReached, this)
        ProductDetailsObservers.observe(this, 9, viewModel.campaignLimitReached, this)
        ProductDetailsObservers.observe(this, 10, viewModel.notFoundCoupon, this)

        ProductDetailsObservers.observe(this, 12, viewModel.campaignDisabled, this)
        ProductDetailsObservers.observe(this, 13, viewModel.campaignNotPartOfCampaign, this)

        ProductDetailsObservers.observe(this, 14, viewModel.profileLimitReached, this)
        ProductDetailsObservers.observe(this, 15, viewModel.campaignConditionsInvalid, this)

        ProductDetailsObservers.observe(this, 16, viewModel.addedToCart, this)

        ProductDetailsObservers.observe(this, 17, viewModel.favoriteError, this)
    }

    /**
     * An Int is a modifier group id whose selections are all cleared. A list replaces every
     * selection in the group of its first item. An empty list changes nothing.
     */
    override fun consume(data: Any?) {
        if(data == null) return
        when(data){
            is Int -> {
                // toList() copies the selections so that removing from the live collection does
                // not happen while it is being iterated.
                viewModel.selectedModifiers.toList().filter { it.modifierGroupId == data }.forEach { viewModel.selectedModifiers.remove(it) }
                viewModel.calculateTotal()
            }
            else -> {
                // The cast assumes that anything other than an Int is a list of
                // SelectedModifierItem; any other type throws.
                val selectedModifierItems = data as ArrayList<SelectedModifierItem>
                viewModel.apply {
                    if(selectedModifierItems.isNotEmpty()){
                        selectedModifiers.toList().filter { it.modifierGroupId == selectedModifierItems[0].modifierGroupId }.forEach { selectedModifiers.remove(it) }
                        selectedModifiers.addAll(selectedModifierItems)
                        calculateTotal()
                    }
                }

            }

        }
    }

    fun trackProductView(productDetails: ProductDetails) {
        // The analytics "type" depends on isCouponFlow at the moment of the call.
        val eventName = if (viewModel.isCouponFlow) "coupon" else "product"
        AnalyticsTracker.eventLogger.apply {
            trackEvent(
                "Product details entered",
                "product_details_entered",
                "6y35lo",
                bundleOf("item_id" to productDetails.id,
                    "item_name" to productDetails.nameEn,
                    "price" to productDetails.price,
                    "currency" to productDetails.currencyISO,
                    "type" to eventName)
            )
            setUserProperties(bundleOf("last_visited_product" to productDetails.id))
        }
        // Login status is sent as a boolean, and a missing category is sent as an empty string.
        AnalyticsTracker.cleverTap.pushEvent("Product Viewed", hashMapOf<String?, Any?>().apply {
            put("Login Status", AnalyticsTracker.session.currentUser() != null)
            put("Category", AnalyticsTracker.category ?: "")
            put("Product name", productDetails.nameEn)
            put("Product ID", productDetails.id)
            put("Selling price", productDetails.price)
            put("Currency", productDetails.currencyISO)
        })
    }

    fun addToCart() {
        // Each modifier group with a minimum needs at least that many selected items
        val isValid = viewModel.productDetails.value?.modifiers?.all { modifier ->
            modifier.min == 0 || viewModel.selectedModifiers.count { it.modifierGroupId == modifier.id } >= modifier.min
        } ?: false
        if (isValid) {
            viewModel.addToCart()
        } else {
            DialogHelper.showInfoDialog(this, null, getString(R.string.invalid_add_product_to_cart_form), null)
        }
    }

    fun toggleFavorite() {
        when {
            viewModel.userManager.isLoggedIn() -> {
                viewModel.toggleFavorite(favorite.isChecked)
            }
            else -> {
                // The click has already flipped the checkbox, so it is flipped back until login
                // succeeds; request code 823 routes the result to onActivityResult.
                favorite.isChecked = !favorite.isChecked
                val intent = Intent(this, PhoneNumberActivity::class.java)
                    .putExtra("IS_ADD_FAVORITE", false)
                startActivityForResult(intent, 823)
            }
        }
    }

    fun setQuantity(count: Int?) {
        // Null and values below 1 are ignored, so neither the label nor the view model changes.
        if(count == null) return
        if(count < 1) return
        quantity.text = count.toString()
        viewModel.quantity = count
        // The total is the last single-unit total times the quantity, so a lastTotal of 10 with a
        // count of 3 gives 30.
        viewModel.totalPrice.value = viewModel.lastTotal * viewModel.quantity

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == 821 && resultCode == RESULT_OK -> {
                addToCart()
            }
            // After login the checkbox is flipped again to the state the user tapped, and
            // toggleFavorite now sends it to the view model. loggedInFromFavorite makes the screen
            // publish a refresh event instead of returning a product when it closes.
            requestCode == 823 && resultCode == RESULT_OK -> {
                viewModel.loggedInFromFavorite = true
                favorite.isChecked = !favorite.isChecked

                toggleFavorite()
            }
            requestCode == 829 && resultCode == RESULT_OK -> {
                viewModel.loadProduct()
            }
        }
    }

    override fun onBackPressed() {
        // The order of these checks matters: a task root always opens MainActivity first, so the
        // back button never leaves the app from here, and only then are the view model's
        // returnResult and closeEvent flags checked.
        when {
            isTaskRoot -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            viewModel.returnResult -> returnResultAndFinish()
            viewModel.closeEvent.value ?: false -> {
                setResult(RESULT_OK)
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    fun returnResultAndFinish() {
        // Returns a rebuilt Product so the caller can update its favourite state, preferring the
        // price of the launching Product over the loaded one. With no loaded details the screen
        // simply closes.
        if (viewModel.cartItem == null && !viewModel.loggedInFromFavorite) {
            val data = viewModel.productDetails.value ?: return finish()
            setResult(
                RESULT_OK, intent.putExtra(
                    "PRODUCT", Product(
                        data.id, data.name, data.nameEn, data.nameAr, data.description,
                        viewModel.product?.price ?: data.price,
                        data.currency, data.currencyISO, false, data.imageUrl,
                        favorite.isChecked
                    )
                )
            )
            finish()
        } else {
            // Screens opened from a cart item or after a favourite login publish a RefreshEvent
            // instead of returning data.
            EventBus.publish(RefreshEvent())
            finish()
        }
    }

    /**
     * The toolbar's up arrow goes through the same back logic, so the results and redirects match
     * the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
