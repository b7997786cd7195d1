/*
 * Exposes the shop endpoints as reactive streams. Every method gets a service through createApi,
 * calls one endpoint, chains callback constants onto the result, and ends by applying a subscribe
 * transformer. Cart, menu, order, store and profile reads return k_2 values through
 * FlowableSubscribeTransformer, while the two favorite calls return a_2 through
 * SingleSubscribeTransformer.
 */
package app.api

import app.callbacks2.CardCallbacks
import app.callbacks2.DataCallbacks
import app.callbacks2.MediaCallbacks
import app.callbacks2.RequestCallbacks
import app.callbacks2.ResponseCallbacks
import app.callbacks2.ResultCallbacks
import app.ui.FlowableSubscribeTransformer
import app.ui.SingleSubscribeTransformer
import com.garvatro.android_sdk.network.utils.RepositoryCallbacks
import com.garritra.models.CartItemShort
import com.garritra.models.CartResult
import com.garritra.models.CreditCard
import com.garritra.models.Menu
import com.garritra.models.Order
import com.garritra.models.PointsSummary
import com.garritra.models.Profile
import com.garritra.models.Store
import com.garritra.service.GarritraAPI
import tk.a_2
import tk.k_2

class ShopRepository
constructor() {

    // Reading ApiClient.instance here means the first repository construction also builds
    // ApiClient and SessionStore, so any base URL error surfaces from this constructor.
    val client = ApiClient.instance.value

    fun addCartItem2(branchId: Int, data: CartItemShort): k_2<CartResult> {
        // Unlike most methods, the endpoint result is wrapped by fl.c_2 together with the callback
        // instead of being chained off; removeFreeItemCoupon does the same.
        val single = createApi().addCartItem(branchId, data)
        return fl.c_2(single, RequestCallbacks.CART_ITEM_RESULT).b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun addDiscountCoupon2(code: String): k_2<CartResult> {
        return createApi().addDiscountCoupon(code).e(ResponseCallbacks.DISCOUNT_COUPON_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun addFavoriteProduct(branchId: Int, productId: Int): a_2 {
        return createApi().postFavoriteProduct(branchId, productId)
            .c(RepositoryCallbacks.POST_FAVORITE_ERROR_LOGGER)
            .b(SingleSubscribeTransformer.INSTANCE)
    }

    fun removeFavoriteProduct(branchId: Int, productId: Int): a_2 {
        return createApi().deleteFavoriteProduct(branchId, productId)
            .c(ResultCallbacks.FAVORITE_REMOVED_RESULT)
            .b(SingleSubscribeTransformer.INSTANCE)
    }

    fun removeFreeItemCoupon(couponId: String): k_2<CartResult> {
        val single = createApi().deleteFreeItemCoupon(couponId)
        return fl.c_2(single, MediaCallbacks.CART_RESULT_IDENTITY)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun createApi(): GarritraAPI {
        // Locks on the shared ApiClient object and asks client.retrofit for a GarritraAPI on every
        // call. No service is kept between calls here, so each repository method repeats that
        // lookup under the lock.
        synchronized(client) {
            return client.retrofit.b(GarritraAPI::class.java)
        }
    }

    fun getStoreInfo(branchId: Int): k_2<Store> {
        return createApi().getBranchInfo(branchId).d(ResponseCallbacks.BRANCH_INFO_RESPONSE)
            .e(RequestCallbacks.BRANCH_INFO_RESULT).b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getCart2(branchId: Int): k_2<CartResult> {
        return createApi().getCart(branchId)
            .d(ResponseCallbacks.CART_RESPONSE)
            .e(RequestCallbacks.CART_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getCreditCards2(): k_2<List<CreditCard>> {
        return createApi().getCreditCards().d(CardCallbacks.CREDIT_CARDS_RESPONSE)
            .e(DataCallbacks.CREDIT_CARDS_RESULT).b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getLastOrder2(): k_2<Order> {
        return createApi().getLastOrder().e(ResultCallbacks.LAST_ORDER_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getMenu2(branchId: Int): k_2<Menu> {
        return createApi().getMenu(branchId).e(ResultCallbacks.MENU_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getOrderDetails2(orderId: Int): k_2<Order> {
        return createApi().getOrderDetails(orderId)
            .d(DataCallbacks.ORDER_DETAILS_RESPONSE)
            .e(RepositoryCallbacks.ORDER_PASS_THROUGH)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    // limit is nullable and is passed to getOrders unchanged.
    fun getOrders2(limit: Int?): k_2<List<Order>> {
        return createApi().getOrders(limit).d(ResponseCallbacks.ORDERS_RESPONSE).e(RequestCallbacks.ORDERS_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getPointsSummary2(): k_2<PointsSummary> {
        return createApi().getPointsSummary().e(RepositoryCallbacks.POINTS_SUMMARY_PASS_THROUGH)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun getProfile2(): k_2<Profile> {
        // GET_PROFILE_ERROR_LOGGER goes through .d, the same call other methods use for their
        // response callbacks, before PROFILE_RESULT.
        return createApi().getProfile().d(RepositoryCallbacks.GET_PROFILE_ERROR_LOGGER).e(ResultCallbacks.PROFILE_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    // The coordinates are passed as strings and are neither parsed nor checked here.
    fun getStores2(lat: String, lng: String): k_2<List<Store>> {
        return createApi().getStores(lat, lng).e(DataCallbacks.STORES_RESULT)
            .b(FlowableSubscribeTransformer.INSTANCE)
    }

    fun reorder2(orderId: Int, branchId: Int, clearCart: Boolean): k_2<CartResult> {
        // clearCart is forwarded unchanged to the endpoint along with both ids.
        return createApi().reorder(orderId, branchId, clearCart)
            .e(DataCallbacks.REORDER_RESULT).b(FlowableSubscribeTransformer.INSTANCE)
    }

    companion object {

        /**
         * Lazy and synchronized by default, so one repository, and with it one ApiClient
         * reference, is shared.
         */
        val instance = lazy {
            ShopRepository()
        }

        @JvmStatic
        fun getInstance(): ShopRepository {
            return instance.value
        }
    }
}
