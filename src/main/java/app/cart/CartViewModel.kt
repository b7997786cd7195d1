/*
 * Holds the cart screen's state in observable fields and fills them from RxJava requests.
 * loadOrder fetches the cart into cartResult, loadRelatedItems fills products, and removeItem
 * chooses one of several delete calls by the item's type. Each subscription is added to
 * disposables, which onCleared disposes before it nulls the fields. Each failure path passes the
 * HTTP error body, or null when there is none, to handleError, which raises exactly one error
 * flag. Coupon removals reload the whole cart on success, while an ordinary item is removed from
 * the cached cart in place.
 */
package app.cart

import androidx.lifecycle.r_2 as MutableLiveData
import app.callbacks.CheckoutViewModel
import app.callbacks2.CartCallbacks
import app.callbacks2.CouponCallbacks
import app.callbacks2.ListCallbacks
import app.callbacks2.MediaCallbacks
import app.callbacks2.MultiDispatcher
import logging.Logger
import app.ui.FlowableSubscribeTransformer
import com.google.gson.Gson
import com.garritra.models.CartItem
import com.garritra.models.CartResult
import com.garritra.models.CouponType
import com.garritra.models.Product
import com.garritra.models.errors.ErrorResponse
import io.reactivex.SingleSource
import retrofit2.HttpException

class CartViewModel: CheckoutViewModel() {

    /**
     * Only ever reset to false here, when related products arrive.
     */
    var hasLoaded = false

    @JvmField val cartResult = MutableLiveData<CartResult?>()
    @JvmField val products = MutableLiveData<List<Product>?>()
    @JvmField val loadingState = MutableLiveData<Boolean?>()
    val idMissing = MutableLiveData<Boolean?>()
    @JvmField val relatedIdMissing = MutableLiveData<Boolean?>()
    @JvmField val cartIdMissing = MutableLiveData<Boolean?>()
    @JvmField val deleting = MutableLiveData<Boolean?>()
    @JvmField val baseError = MutableLiveData<Boolean?>()
    val genericError = MutableLiveData<Boolean?>()
    @JvmField val userIdMissing = MutableLiveData<Boolean?>()
    @JvmField val couponLoading = MutableLiveData<Boolean?>()
    val invalidItemError = MutableLiveData<Boolean?>()
    val unavailableItemError = MutableLiveData<Boolean?>()
    var itemIndexById: HashMap<String?, Int?>? = null


    /**
     * Disposing first means no subscription callback can write a field after it has been reset to
     * null.
     */
    override fun onCleared() {
        disposables.dispose()
        cartResult.value = null
        loadingState.value = null
        idMissing.value = null
        products.value = null
        relatedIdMissing.value = null
        cartIdMissing.value = null
        deleting.value = null
        baseError.value = null
        genericError.value = null
        couponLoading.value = null
        invalidItemError.value = null
        unavailableItemError.value = null

        super.onCleared()
    }

    fun removeItem(item: CartItem) {
        // The type string is compared with enum constant names, so a type of "CASHBACK" takes this
        // branch and "DELIVERY" takes the next.
        if (item.type == CouponType.CASHBACK.name) {
            // A failure without an HTTP error body, for example a network error, makes
            // handleError show the generic error.
            val disposable = interactor.createApi().deleteCashBackCoupon()
                .onErrorResumeNext { CouponCallbacks.CASHBACK.apply(it) as SingleSource<CartResult?> }
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe(
                    {  couponLoading.value = false; loadOrder() },
                    {  handleError((it as? HttpException)?.response()?.errorBody()?.string()) }
                )
            disposables.add(disposable)
        } else if (item.type == CouponType.DELIVERY.name) {
            val disposable = interactor.createApi().deleteFreeDeliveryCoupon()
                .onErrorResumeNext { com.garvatro.android_sdk.network.utils.RepositoryCallbacks.DELETE_FREE_DELIVERY_FALLBACK.apply(it) as SingleSource<CartResult?> }
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe(
                    {  couponLoading.value = false; loadOrder() },
                    {  handleError((it as? HttpException)?.response()?.errorBody()?.string()) }
                )
            disposables.add(disposable)
        } else {
            // A free item is removed by its couponCode, and a null code is sent as an empty
            // string. A logged-in user without an id gets the generic error and no request is
            // made.
            if (item.free) {
                val user = userManager.userId

                if (user == null) {
                    genericError.value = true
                } else {
                    couponLoading.value = true
                    val disposable = interactor
                        .removeFreeItemCoupon(item.couponCode?: "")
                        .doOnSubscribe { couponLoading.value = true }
                        .subscribe(
                            { successRemoveFreeItem()
                            },
                            {
                                // couponLoading is cleared before the error is mapped, so the
                                // coupon spinner does not stay on after a failure.
                                couponLoading.value = false
                                handleError((it as? HttpException)?.response()?.errorBody()?.string())
                            })

                    disposables.add(disposable)
                }
            } else {


                val userId = userManager.userId
                val cartId = item.id

                // The delete call needs both ids, so either being missing raises cartIdMissing and
                // sends no request.
                if (userId == null || cartId == null) {
                    cartIdMissing.value = true

                    return
                }

                deleting.value = true


                // Unlike the coupon branches, success does not refetch the cart:
                // successRemoveCartItem edits the cached result instead.
                val disposable = interactor
                    .createApi()
                    .deleteCartItem(userId, cartId, userManager.orderType.translate())
                    .map(com.garvatro.android_sdk.network.utils.RepositoryCallbacks.GROUP_STATE_CART_PASS_THROUGH)
                    .onErrorResumeNext { CartCallbacks.DELETE_ITEM.apply(it) as SingleSource<Any> }
                    .compose(FlowableSubscribeTransformer.INSTANCE)
                    .doOnSubscribe { deleting.value = true }
                    .subscribe(
                        { successRemoveCartItem(item) },
                        { deleting.value = false; handleError((it as? HttpException)?.response()?.errorBody()?.string()) }
                    )

                disposables.add(disposable)

            }
        }
    }



    /**
     * Drops the first element equal to item from the cached cart's items, but only when that list
     * really is a MutableList; otherwise the list is left unchanged and the cart is republished as
     * is. An emptied list publishes null, so removing the only item of a one-item cart leaves
     * cartResult null. With no cached cart, only the deleting flag is cleared.
     */
    private fun successRemoveCartItem(
        item: CartItem
    ) {
        val cart = cartResult.value
        cart?.apply {
            (items as? MutableList<CartItem>)?.remove(item)

            if (cart.items?.isEmpty() == false) {
                cartResult.value = cart
            } else {
                cartResult.value = null
            }
        }

        deleting.value = false
    }

    /**
     * A logged-out user makes this return silently, while a logged-in user without an id raises
     * idMissing. On success the fetched cart replaces cartResult.
     */
    fun loadOrder() {

        if (!userManager.isLoggedIn()) {
            return
        }

            val userId = userManager.userId

            if(userId == null) {
                this.idMissing.value = true
                return
            }

            loading.value = true

            val disposable = interactor
                .getCart2(userId)
                .doOnSubscribe { loading.value = true }
                .subscribe(
                    { result -> successLoadCart(result) },
                    { errorLoadCart(it) }
                )



            disposables.add(disposable)

    }


    private fun successLoadCart(result: CartResult) {
        this.cartResult.value = result

        loading.value = false

    }

    /**
     * Refetches the whole cart rather than editing the cached one, so server-side changes from the
     * removed coupon show up.
     */
    fun successRemoveFreeItem() {
        couponLoading.value = false
        loadOrder()
    }

    /**
     * Clears the loading flag before mapping the error, so a failed fetch never leaves the spinner
     * on.
     */
    private fun errorLoadCart(error: Throwable) {
        loading.value = false
        this.handleError((error as? HttpException)?.response()?.errorBody()?.string())
    }

        /**
         * Uses the same login and id checks as loadOrder, but a missing id raises
         * relatedIdMissing. The mapped result is cast to List<Product>? before it is published.
         */
        fun loadRelatedItems() {
            if (!userManager.isLoggedIn()) {
                return
            }

            val userId = userManager.userId

            if(userId == null) {
                this.relatedIdMissing.value = true
                return
            }



            val disposable = interactor.createApi()
                .getRelatedItems(userId)
                .map(MediaCallbacks.LIST_IDENTITY_17)
                .onErrorResumeNext { ListCallbacks.LIST_IDENTITY_18.apply(it) as SingleSource<Any> }
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe(
                    { result -> this.successLoadProducts(result as List<Product>?) },
                    { error: Throwable ->
                        loading.value = false
                        handleError((error as? HttpException)?.response()?.errorBody()?.string())
                    })



            disposables.add(disposable)
        }

    private fun successLoadProducts(result: List<Product>?) {
        products.value = result
        hasLoaded = false
        loading.value = false
    }

    /**
     * Decodes the error body as ErrorResponse and raises one flag. A base error wins and sets
     * baseError. Otherwise the first itemId error sets invalidItemError for "invalid" or
     * unavailableItemError for "unavailable". Anything else, including a null body, shows the
     * generic error. For example, a body with no base errors whose first itemId error is
     * "unavailable" sets unavailableItemError.
     */
    fun handleError(errorResult: String?) {

        errorResult?.let {

            // Malformed JSON, or an empty errors list making get(0) throw, ends in the catch, which
            // logs and shows the generic error.
            try {
                val error = Gson().fromJson(
                    errorResult,
                    ErrorResponse::class.java
                )
                val errors = error.errors

                // Only the first entry of each error list is examined, and later entries are
                // ignored.
                var base = errors?.base?.get(0)

                if (base == null) {

                    base = error.errors?.itemId?.get(0)
                    if (base != null) {
                        if (base.error == "invalid") {
                            invalidItemError.value = true
                        } else if (base.error == "unavailable") {
                            unavailableItemError.value = true
                        } else {
                            showGenericError()
                        }
                    } else {
                        showGenericError()

                    }
                } else {
                    baseError.value = true
                }


            } catch (e: Exception) {
                Logger.e(e, "handleError()")
                showGenericError()
            }

        } ?: kotlin.run { showGenericError() }
    }

    /**
     * Every unrecognised or undecodable error ends here.
     */
    private fun showGenericError() {
        genericError.value = true
    }
}
