/*
 * Backs a product screen: it loads a product's details for the user's store, preselects modifiers,
 * prices the selection and sends add-to-cart, favourite and coupon requests, publishing outcomes
 * through LiveData fields for the view to observe. Data flows from loadProduct into
 * productDetails, then selectDefaultModifiers fills the shared selectedModifiers list, and
 * calculateTotal or postTotal turn it into totalPrice. productId must be set before loadProduct,
 * and addToCart and toggleFavorite return without a request until productDetails holds a value.
 * The subscription of each request method goes into one DisposableBag, which onCleared disposes
 * before it resets state.
 */
package cart.modifiers

import androidx.lifecycle.r_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.callbacks2.CallbackDispatcher
import app.rx.DisposableBag
import app.cart.ErrorBodyCapture
import app.session.UserManager
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.CartItem
import com.garritra.models.CartItemShort
import com.garritra.models.CartResult
import com.garritra.models.Coupon
import com.garritra.models.Product
import com.garritra.models.ProductDetails
import com.garritra.models.SelectedModifierItem
import reflection2.GenericHolder

class ProductViewModel : ViewModel() {
    private val interactor = ShopRepository.getInstance()
    @JvmField val userManager = UserManager.getInstance()
    /**
     * Collects the subscriptions of addToCart, toggleFavorite, applyCoupon and loadProduct so
     * onCleared can stop them in one call.
     */
    private val disposables = DisposableBag()

    // ===== Public LiveData =====
    @JvmField val totalPrice = MutableLiveData<Double?>()
    @JvmField val productDetails = MutableLiveData<ProductDetails?>()
    val missingInput = MutableLiveData<Boolean?>()
    @JvmField val loading = MutableLiveData<Boolean?>()
    val storeIdMissing = MutableLiveData<Boolean?>()
    val errorMessage = MutableLiveData<String?>()
    val closeEvent = MutableLiveData<Boolean?>()

    // add-to-cart / sync
    val addToCartLoading = MutableLiveData<Boolean?>()
    val addToCartSuccess = MutableLiveData<Boolean?>()
    val addToCartError = MutableLiveData<Boolean?>()

    // product loading / error mirrors
    val productLoading = MutableLiveData<Boolean?>()
    val productError = MutableLiveData<Boolean?>()

    // reorder mirrors
    val reorderLoading = MutableLiveData<Boolean?>()
    val reorderError = MutableLiveData<Boolean?>()

    // checkout
    val checkoutEnabled = MutableLiveData<Boolean?>()
    val checkoutEvent = MutableLiveData<Boolean?>()
    @JvmField val cartResult = MutableLiveData<CartResult?>()

    // added-to-cart event
    val addedToCartEvent = MutableLiveData<Boolean?>()

    // generic one-shot errors/info
    val selectionError = MutableLiveData<Boolean?>()
    val modifierError = MutableLiveData<Boolean?>()
    val priceLoading = MutableLiveData<Boolean?>()
    val couponApplied = MutableLiveData<Boolean?>()
    val couponRemoved = MutableLiveData<Boolean?>()
    val couponError = MutableLiveData<Boolean?>()
    val productNotFound = MutableLiveData<Boolean?>()
    @JvmField val loadError = MutableLiveData<Boolean?>()

    // ===== State =====
    var productId: Int? = null
    /**
     * The cart line being edited; when set, addToCart sends its id and selectDefaultModifiers
     * restores its modifiers rather than choosing defaults.
     */
    @JvmField var cartItem: CartItem? = null
    var product: Product? = null
    /**
     * Unit price before modifiers, read by calculateTotal and the cart-line branch of
     * selectDefaultModifiers; the new-product branch starts from the details' own price instead.
     */
    var basePrice = 0.0

    /**
     * Chosen modifiers, shared by selectDefaultModifiers, calculateTotal and addToCart; once the
     * list is non-empty, selectDefaultModifiers leaves it alone and only reprices it.
     */
    @JvmField val selectedModifiers = ArrayList<SelectedModifierItem>()

    /**
     * Multiplier applied by postTotal; it starts at 1 so a fresh screen shows the unit total.
     */
    @JvmField var quantity = 1

    /**
     * Unit total last passed to postTotal, kept apart from totalPrice, which already includes
     * quantity.
     */
    @JvmField var lastTotal = 0.0

    // ===== Coupon =====
    var coupon: Coupon? = null

    /**
     * Written only in applyCoupon, after a lookup returns coupon details.
     */
    private var pendingCouponCode: String? = null

    // ===== Add to cart, favourite and coupon outcomes =====
    // Set here, by ProductDetailsCallback, ProductDetailsRunnable and CallbackDispatcher kind 20.
    @JvmField val cartLoading = MutableLiveData<Boolean?>()
    @JvmField val loginRequired = MutableLiveData<Boolean?>()
    @JvmField val genericError = MutableLiveData<Boolean?>()
    /** The favourite mark was saved. */
    @JvmField val addedToCart = MutableLiveData<Boolean?>()
    @JvmField val favoriteError = MutableLiveData<Boolean?>()
    @JvmField val unavailableItem = MutableLiveData<Boolean?>()
    @JvmField val unavailableItemNotice = MutableLiveData<Boolean?>()
    @JvmField val alreadyInCart = MutableLiveData<Boolean?>()
    @JvmField val invalidCoupon = MutableLiveData<Boolean?>()
    @JvmField val expiredCoupon = MutableLiveData<Boolean?>()
    @JvmField val notFoundCoupon = MutableLiveData<Boolean?>()
    @JvmField val conditionsNotMetError = MutableLiveData<Boolean?>()
    @JvmField val couponMessage = MutableLiveData<String?>()
    @JvmField val couponLimitReached = MutableLiveData<Boolean?>()
    @JvmField val campaignLimitReached = MutableLiveData<Boolean?>()
    @JvmField val campaignDisabled = MutableLiveData<Boolean?>()
    @JvmField val campaignNotPartOfCampaign = MutableLiveData<Boolean?>()
    @JvmField val profileLimitReached = MutableLiveData<Boolean?>()
    @JvmField val campaignConditionsInvalid = MutableLiveData<Boolean?>()

    /** The coupon of the cart line being edited, if any. */
    var couponCode: String? = null
    /** A coupon item: no quantity, and the result carries the coupon. */
    var isCouponFlow = false
    var loggedInFromFavorite = false
    var favoriteChanged = false
    /** Back hands the product to the caller once its favourite mark changed. */
    val returnResult: Boolean get() = favoriteChanged || loggedInFromFavorite

    /** Adds the product, with its chosen modifiers and quantity, to the cart of the selected store. */
    fun addToCart() {
        // A missing store is reported through storeIdMissing; missing details return silently,
        // since there is no product id to send.
        val storeId = userManager.storeId ?: run { storeIdMissing.value = true; return }
        val details = productDetails.value ?: return
        // The same holder instance is handed to both ErrorBodyCapture and CallbackDispatcher.
        val errorBody = GenericHolder<String>()
        // id is null for a new product and the edited line's id otherwise; a chosen coupon's code
        // takes precedence over couponCode.
        val item = CartItemShort(
            id = cartItem?.id,
            itemId = details.id,
            quantity = quantity,
            couponCode = coupon?.code ?: couponCode,
            modifiers = selectedModifiers.map { it.toCartModifier() }
        )
        // Raised before subscribing; this method never clears it.
        cartLoading.value = true
        disposables.add(interactor.addCartItem2(storeId, item)
            .d(ErrorBodyCapture(errorBody, 20))
            .c(ProductDetailsCallback(this, 7))
            .subscribe(ProductDetailsCallback(this, 8), CallbackDispatcher(this, errorBody)))
    }

    /** Marks or unmarks the product as a favourite. */
    fun toggleFavorite(favorite: Boolean) {
        val storeId = userManager.storeId ?: run { storeIdMissing.value = true; return }
        val details = productDetails.value ?: return
        // favorite picks between the add and remove calls, and the 1 or 0 handed to
        // ProductDetailsRunnable follows the same choice.
        val request = if (favorite) interactor.addFavoriteProduct(storeId, details.id)
        else interactor.removeFavoriteProduct(storeId, details.id)
        // A failure of either call sets favoriteError.
        disposables.add(request.subscribe(ProductDetailsRunnable(this, details, if (favorite) 1 else 0)) { favoriteError.value = true })
    }

    // ===== Lifecycle =====
    override fun onCleared() {
        // Disposing first stops pending request callbacks from writing to the LiveData fields that
        // are reset below.
        disposables.dispose()
        product = null
        coupon = null

        // allow GC
        totalPrice.value = null
        productDetails.value = null
        missingInput.value = null
        loading.value = null
        storeIdMissing.value = null
        cartResult.value = null
        addedToCartEvent.value = null

        selectionError.value = null
        modifierError.value = null
        priceLoading.value = null
        couponApplied.value = null
        couponRemoved.value = null
        couponError.value = null
        productNotFound.value = null
        loadError.value = null

        closeEvent.value = null

        cartItem = null
        productId = null
        selectedModifiers.clear()
    }

    // ===== Core calculations =====
    fun postTotal(value: Double) {
        // Takes a unit total: 12.5 with quantity 2 leaves lastTotal at 12.5 and posts 25.0 to
        // totalPrice.
        lastTotal = value
        val quantityPrice = value * quantity
        totalPrice.value = quantityPrice

    }



    /**
     * Prices the current selection as basePrice plus the price of each item, across all groups,
     * whose id is among the selected modifierId values; with no modifier list it posts basePrice
     * alone.
     */
    fun calculateTotal() {
        var total = basePrice
        val allModifiers = productDetails.value?.modifiers ?: run {
            postTotal(total)
            return
        }
        val selectedIds = selectedModifiers.map { it.modifierId }
        // Groups whose items are null add nothing to the search.
        val modifierItems = allModifiers.flatMap { it.items ?: arrayListOf() }
        val selectedItems = modifierItems.filter { it.id in selectedIds }
        val prices = selectedItems.map { it.price }
        // reduce throws on an empty list, hence the guard; base 10.0 with selected items at 1.5
        // and 2.0 gives 13.5.
        if (prices.isNotEmpty()) total += prices.reduce { acc, v -> acc + v }
        postTotal(total)
    }

    /**
     * A null code reports missingInput and sends no request.
     */
    fun applyCoupon(couponCode: String?) {
        if (couponCode == null) {
            missingInput.value = true
            return
        }
        loading.value = true
        val apiCall = interactor.createApi()
            .getCouponDetails(couponCode)
            .compose(FlowableSubscribeTransformer.INSTANCE)
            .toSingle()
            .doOnSubscribe { loading.value = true }
            .subscribe({ couponResponse ->
                loading.value = false
                // The coupon details replace productDetails, so calculateTotal below prices
                // against their modifiers.
                if (couponResponse != null) {
                    productDetails.value = couponResponse
                    hasCoupon = true
                    pendingCouponCode = couponCode
                    couponApplied.value = true
                    calculateTotal()
                } else {
                    couponError.value = true
                }
            }, {
                // A failed lookup reports both couponError and couponRemoved.
                loading.value = false
                couponError.value = true
                couponRemoved.value = true
            })
        disposables.add(apiCall)
    }

    var isFirstLoad: Boolean = false
    var hasCoupon: Boolean = false

    private var isLoaded: Boolean = false

    /**
     * The store is checked before the product, so with both missing only storeIdMissing is set.
     */
    fun loadProduct() {
        val storeId = userManager.storeId
        val productId = this.productId
        when {
            storeId == null -> {
                storeIdMissing.value = true
                return
            }
            productId == null -> {
                missingInput.value = true
                return
            }
            else -> {
                loading.value = true
                val apiCall = interactor.createApi()
                    .getProductDetails(storeId, productId)
                    .compose(FlowableSubscribeTransformer.INSTANCE)
                    .toSingle()
                    .doOnSubscribe { loading.value = true }
                    .subscribe({ productDetailsResponse ->
                        loading.value = false
                        // isLoaded changes only when details are present. A response without
                        // them reports loadError.
                        if (productDetailsResponse != null) {
                            // productDetails must be set first, because selectDefaultModifiers
                            // reads its modifiers and price.
                            productDetails.value = productDetailsResponse
                            selectDefaultModifiers()
                            this.isLoaded = true
                        } else {
                            loadError.value = true
                        }
                    }, {
                        loading.value = false
                        loadError.value = true
                    })
                disposables.add(apiCall)
            }
        }
    }
    fun showAddedToCart() {
        addedToCartEvent.value = true
    }
    /**
     * Editing an existing cart item restores its modifiers plus all fixed groups. A new product
     * preselects the first min items of each group. A reload (the screen recreated, another
     * store chosen) keeps the choices already made.
     */
    fun selectDefaultModifiers() {
        // Returns through calculateTotal, so an existing selection is repriced but not rebuilt.
        if (selectedModifiers.isNotEmpty()) return calculateTotal()
        val currentCartItem = cartItem
        if (currentCartItem != null) {
            // With null modifiers on the cart line nothing is selected and no total is posted.
            currentCartItem.modifiers?.let {
                var total = basePrice
                // Fixed modifiers (min == max == item count) are all selected; a modifier without items drops this extra
                val fixedPrice = productDetails.value?.modifiers?.let fixed@{ mods ->
                    var sum = 0.0
                    // The fixed test is per group: with min 2, max 2 and exactly two items, both
                    // items are selected and their prices summed.
                    mods.forEach { mod ->
                        mod.items?.forEachIndexed { index, item ->
                            if (mod.min == mod.max && (mod.items?.size ?: 0) == mod.min) {
                                sum += item.price
                                selectedModifiers.add(SelectedModifierItem(item.id, mod.id))
                            }
                        } ?: return@fixed 0.0
                    }
                    sum
                } ?: 0.0
                total += fixedPrice
                // Each cart modifier's price is added, null counting as 0.0; it joins the
                // selection only if no entry has the same modifierId.
                it.forEach { mod ->
                    total += mod.price ?: 0.0
                    if (selectedModifiers.none { it.modifierId == mod.modifierId }) {
                        selectedModifiers.add(SelectedModifierItem(mod.modifierId, mod.modifierGroupId))
                    }
                }
                // postTotal multiplies this unit total by quantity.
                postTotal(total)
            }
        } else {
            // No cart line: defaults come from the loaded details; without details or a modifier
            // list nothing is selected or posted.
            productDetails.value?.let { info ->
                info.modifiers?.let { mods ->
                    var total = info.price
                    // Groups with null items are skipped. With price 10.0 and a group of min 1
                    // whose items cost 2.0 and 3.0, the first is selected and the total is 12.0;
                    // min 0 selects none.
                    mods.forEach { mod ->
                        mod.items?.forEachIndexed { index, item ->
                            if (index < mod.min) {
                                total += item.price
                                selectedModifiers.add(SelectedModifierItem(item.id, mod.id))
                            }
                        } ?: return@forEach
                    }
                    postTotal(total)
                }
            }
        }
    }
}
