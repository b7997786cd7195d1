package com.garritra.service

import com.garritra.models.Banner
import com.garritra.models.CartItemShort
import com.garritra.models.CartItemsCount
import com.garritra.models.CartResult
import com.garritra.models.CashbackTransaction
import com.garritra.models.Coupon
import com.garritra.models.CreditCard
import com.garritra.models.DefaultPayment
import com.garritra.models.DeliveryAddress
import com.garritra.models.Evaluation
import com.garritra.models.Ewallet
import com.garritra.models.EwalletTransaction
import com.garritra.models.EwalletTransactionResponse
import com.garritra.models.Feedback
import com.garritra.models.GroupItemState
import com.garritra.models.LoyaltyPoint
import com.garritra.models.Menu
import com.garritra.models.BelnefenResponse
import com.garritra.models.Order
import com.garritra.models.PaymentGateway
import com.garritra.models.PaymentInfo
import com.garritra.models.PaymentResponse
import com.garritra.models.PaymentTransaction
import com.garritra.models.PaymentType
import com.garritra.models.PhoneNumberResult
import com.garritra.models.PointsSummary
import com.garritra.models.Product
import com.garritra.models.ProductDetails
import com.garritra.models.Profile
import com.garritra.models.Reward
import com.garritra.models.STCPayTopupResult
import com.garritra.models.STCPaymentResult
import com.garritra.models.Store
import com.garritra.models.TalonTransaction
import com.garritra.models.ThreeDSEwalletObject
import com.garritra.models.ThreeDSObject
import com.garritra.models.TrackDeliveryResponse
import com.garritra.models.VerifyCodeResult

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import tk.Completable
import tk.PaymentObservable

interface GarritraAPI {
    /**
     * POST request to log in with a phone number
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [PhoneNumberResult]
     */
    @FormUrlEncoded
    @POST("authentications")
    fun login(@Field("phone_number") phoneNumber: String): PaymentObservable<PhoneNumberResult>

    /**
     * POST request to verify a login code
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [VerifyCodeResult]
     */
    @FormUrlEncoded
    @POST("authentications/verify")
    fun verifyCode(@Field("phone_number") phoneNumber: String, @Field("code") code: String): PaymentObservable<VerifyCodeResult>

    /**
     * GET request to get stores
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Store>]
     */
    @GET("stores")
    fun getStores(@Query("lat") lat: String, @Query("lng") lng: String): PaymentObservable<List<Store>>

    /**
     * GET request to get last order
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Order]
     */
    @Headers("Authorization-Required: true")
    @GET("orders/last")
    fun getLastOrder(): PaymentObservable<Order?>

    /**
     * GET request to get orders
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Order>]
     */
    @Headers("Authorization-Required: true")
    @GET("orders")
    fun getOrders(@Query("last_id") lastId: Int?): PaymentObservable<List<Order>>

    /**
     * GET request for a single order by id. The id is placed in the path, so it must be a real
     * order id. A token is required, which means the server only answers for orders it links to
     * the current session.
     */
    @Headers("Authorization-Required: true")
    @GET("orders/{id}")
    fun getOrderDetails(@Path("id") id: Int): PaymentObservable<Order>

    /**
     * POST request to rate an order. The Evaluation is sent as the request body through the
     * configured converter, and the updated Order comes back. A null body cannot be passed here
     * because the parameter is non-null.
     */
    @Headers("Authorization-Required: true")
    @POST("orders/{id}/evaluate")
    fun evaluateOrder(@Path("id") id: Int, @Body evaluation: Evaluation): PaymentObservable<Order>

    /**
     * Sends the same path and the same Evaluation body as evaluateOrder, so the two calls are
     * identical on the wire. Anything that separates a delivery rating from a pickup rating has to
     * be carried inside the Evaluation itself.
     */
    @Headers("Authorization-Required: true")
    @POST("orders/{id}/evaluate")
    fun evaluateDeliveryOrder(@Path("id") id: Int, @Body evaluation: Evaluation): PaymentObservable<Order>

    /**
     * GET request to get banners
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Banner>]
     */
    @GET("banners")
    fun getBanners(): PaymentObservable<List<Banner>>

    /**
     * GET request to get branch info
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Store]
     */
    @Headers("Authorization-Required: true")
    @GET("stores/{id}")
    fun getBranchInfo(@Path("id") id: Int): PaymentObservable<Store>

    /**
     * GET request to get related items
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Product>]
     */
    @GET("stores/{store_id}/menu/related")
    @Headers("Authorization-Required: true")
    fun getRelatedItems(@Path("store_id") storeId: Int): PaymentObservable<List<Product>>

    /**
     * GET request to get the menu of a store
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Menu]
     */
    @GET("stores/{store_id}/menu")
    @Headers("Authorization-Required: true")
    fun getMenu(@Path("store_id") storeId: Int): PaymentObservable<Menu>

    /**
     * GET request to get product details
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [ProductDetails]
     */
    @GET("stores/{store_id}/items/{id}")
    @Headers("Authorization-Required: true")
    fun getProductDetails(@Path("store_id") storeId: Int, @Path("id") id: Int): PaymentObservable<ProductDetails?>

    @POST("stores/{store_id}/cart_items")
    @Headers("Authorization-Required: true")
    fun addCartItem(@Path("store_id") storeId: Int, @Body cartItem: CartItemShort?): PaymentObservable<CartResult?>

    /**
     * GET request for the cart of one store. Carts are addressed per store id, so switching stores
     * reads a different cart. The response body may be null.
     */
    @GET("stores/{store_id}/cart")
    @Headers("Authorization-Required: true")
    fun getCart(@Path("store_id") storeId: Int): PaymentObservable<CartResult?>

    /**
     * DELETE request to delete cart item
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @DELETE("stores/{store_id}/cart_items/{id}")
    @Headers("Authorization-Required: true")
    fun deleteCartItem(@Path("store_id") storeId: Int, @Path("id") id: Int, @Query("type") type: String?): PaymentObservable<CartResult>

    /**
     * POST request to switch the state of an item group in the cart, returning the cart. As with
     * addCartItem, the nullable GroupItemState body must still be non-null when called, or
     * Retrofit throws before sending.
     */
    @Headers("Authorization-Required: true")
    @POST("stores/{store_id}/cart_items/toggle_item_group_state")
    fun toggleItemGroupState(@Path("store_id") storeId: Int, @Body groupItemState: GroupItemState?): PaymentObservable<CartResult?>

    /**
     * GET request for the cart summary used as an item count. When type is null the "type" query
     * parameter is omitted, and the server falls back to its own default for the order type.
     */
    @Headers("Authorization-Required: true")
    @GET("stores/{store_id}/cart/summary")
    fun getCartItemsCount(@Path("store_id") storeId: Int, @Query("type") type: String?): PaymentObservable<CartItemsCount?>

    /**
     * DELETE request with no body that removes the cart items the server marks as unavailable for
     * this store. Returns the resulting cart, so callers can refresh the cart from this response
     * instead of calling getCart again.
     */
    @Headers("Authorization-Required: true")
    @DELETE("stores/{store_id}/cart_items/delete_unavailable")
    fun deleteUnavailableItems(@Path("store_id") storeId: Int): PaymentObservable<CartResult>

    /**
     * GET request to get payment gateway
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [PaymentGateway]
     */
    @Headers("Authorization-Required: true")
    @GET("payments/gateway")
    fun getPaymentGateway(): PaymentObservable<PaymentGateway>

    /**
     * GET request to get payment transaction
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [PaymentTransaction]
     */
    @Headers("Authorization-Required: true")
    @GET("payment_transactions/{id}")
    fun getPaymentTransaction(@Path("id") id: Int): PaymentObservable<PaymentTransaction>

    /**
     * GET request to get favorites
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Product>]
     */
    @Headers("Authorization-Required: true")
    @GET("stores/{store_id}/items/favourites")
    fun getFavorites(@Path("store_id") storeId: Int): PaymentObservable<List<Product>>

    /**
     * POST request to post favorite product
     *
     * @return a [tk.Completable] which, when executed, sends the request to the API
     */
    @Headers("Authorization-Required: true")
    @POST("stores/{store_id}/items/{id}/favourite")
    fun postFavoriteProduct(@Path("store_id") storeId: Int, @Path("id") id: Int): Completable

    /**
     * DELETE request to delete favorite product
     *
     * @return a [tk.Completable] which, when executed, sends the request to the API
     */
    @Headers("Authorization-Required: true")
    @DELETE("stores/{store_id}/items/{id}/favourite")
    fun deleteFavoriteProduct(@Path("store_id") storeId: Int, @Path("id") id: Int): Completable

    /**
     * GET request to get delivery addresses
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<DeliveryAddress>]
     */
    @Headers("Authorization-Required: true")
    @GET("delivery_addresses")
    fun getDeliveryAddresses(): PaymentObservable<List<DeliveryAddress>>

    /**
     * POST request to post delivery address
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [DeliveryAddress]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("delivery_addresses")
    fun postDeliveryAddress(
        @Field("name") name: String, @Field("lat") lat: Double, @Field("lng") lng: Double,
        @Field("city") city: String, @Field("street") street: String, @Field("apartment") apartment: String,
        @Field("door_number") doorNumber: String, @Field("type") type: String
    ): PaymentObservable<DeliveryAddress>

    /**
     * DELETE request to delete delivery address
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [DeliveryAddress]
     */
    @Headers("Authorization-Required: true")
    @DELETE("delivery_addresses/{id}")
    fun deleteDeliveryAddress(@Path("id") id: Int): PaymentObservable<DeliveryAddress>

    /**
     * POST request to place order
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [PaymentInfo]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("stores/{store_id}/orders")
    fun pay(
        @Path("store_id") storeId: Int, @Field("credit_card_id") creditCardId: Int?,
        @Field("payment_type") paymentType: PaymentType, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?, @Field("token") token: String?,
        @Field("credit_card_name") creditCardName: String?,
        @Field("three_ds_transaction_id") threeDsTransactionId: String?,
        @Field("save_card") saveCard: Boolean?, @Field("cvc") cvc: String, @Field("mada") mada: Boolean?,
        @Field("loyalty_points_to_use") loyaltyPointsToUse: Number?
    ): PaymentObservable<PaymentInfo>

    /**
     * POST request to verify delivery address
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [DeliveryAddress]
     */
    @Headers("Authorization-Required: true")
    @POST("delivery_addresses/{id}/verify")
    fun verifyDeliveryAddress(@Path("id") id: Int): PaymentObservable<DeliveryAddress>

    /**
     * GET request to verify delivery coordinates around stores
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Store>]
     */
    @GET("delivery_addresses/verify_coordinates")
    @Headers("Authorization-Required: true")
    fun verifyCoordinates(@Query("lat") lat: String, @Query("lng") lng: String): PaymentObservable<List<Store>>

    /**
     * GET request to get user profile
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Profile]
     */
    @Headers("Authorization-Required: true")
    @GET("profile")
    fun getProfile(): PaymentObservable<Profile>

    /**
     * PUT request to edit user profile
     *
     * @param profile user profile object
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Profile]
     */
    @Headers("Authorization-Required: true")
    @PUT("profile")
    fun putProfile(@Body profile: Profile): PaymentObservable<Profile>

    /**
     * PUT request to set default payment
     *
     * @param defaultPayment default payment object
     *
     * @return a [tk.Completable] which, when executed, sends the request to the API
     */
    @Headers("Authorization-Required: true")
    @PUT("profile/default_payment")
    fun putDefaultPayment(@Body defaultPayment: DefaultPayment): Completable?

    /**
     * GET request to get EWallet Transactions
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [EwalletTransactionResponse]
     */
    @Headers("Authorization-Required: true")
    @GET("ewallet/transactions")
    fun getTransactions(@Query("last_id") lastId: Int?): PaymentObservable<EwalletTransactionResponse>

    /**
     * GET request to EWallet Transaction by id
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [EwalletTransaction]
     */
    @Headers("Authorization-Required: true")
    @GET("ewallet/transactions/{id}")
    fun getTransactionById(@Path("id") id: Int?): PaymentObservable<EwalletTransaction?>

    /**
     * GET request to get EWallet Summary
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Ewallet]
     */
    @Headers("Authorization-Required: true")
    @GET("ewallet/summary")
    fun getEwalletBalance(): PaymentObservable<Ewallet>

    /**
     * GET request to get Loyalty Points
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<LoyaltyPoint>]
     */
    @Headers("Authorization-Required: true")
    @GET("loyalty_points")
    fun getLoyaltyPoints(@Query("per_page") perPage: Int?): PaymentObservable<List<LoyaltyPoint>>

    /**
     * GET request to get Loyalty Points Summary
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [PointsSummary]
     */
    @Headers("Authorization-Required: true")
    @GET("loyalty_points/summary")
    fun getPointsSummary(): PaymentObservable<PointsSummary>

    /**
     * POST request to start a Belnefen payment.
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stores/{store_id}/orders/create_belnefen")
    fun createBelnefenPayment(
        @Path("store_id") storeId: Int, @Field("type") type: String,
        @Field("loyalty_cic_no") loyaltyCicNo: String, @Field("mobile_number") mobileNumber: String,
        @Field("delivery_address_id") deliveryAddressId: Int?
    ): PaymentObservable<BelnefenResponse>

    /**
     * POST request to confirm a Belnefen payment
     *
     * @param transactionId id of the Belnefen transaction
     * @param code confirmation code entered by the user
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("belnefen/{transaction_id}/confirm")
    fun orderBelnefenConfirmation(
        @Path("transaction_id") transactionId: Int, @Field("code") code: String
    ): PaymentObservable<Order?>

    /**
     * POST request to confirm a mix payment with Belnefen
     *
     * @param transactionId id of the Belnefen transaction
     * @param code confirmation code entered by the user
     * @param amount amount to pay with Belnefen
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("belnefen/{transaction_id}/confirm_mix")
    fun orderBelnefenMixConfirmation(
        @Path("transaction_id") transactionId: Int, @Field("code") code: String,
        @Field("amount") amount: Double
    ): PaymentObservable<Order?>

    /**
     * POST request to order for free
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Order]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("stores/{store_id}/orders/create_free")
    fun orderForFree(
        @Path("store_id") storeId: Int, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?
    ): PaymentObservable<Order>

    /**
     * POST request to copy a past order into the cart of the given store. add_available is sent as
     * a query parameter, not a form field, and becomes the literal "true" or "false". Both the
     * observable and its body are declared nullable.
     */
    @Headers("Authorization-Required: true")
    @POST("stores/{store_id}/orders/{id}/reorder")
    fun reorder(
        @Path("store_id") storeId: Int, @Path("id") id: Int,
        @Query("add_available") addAvailable: Boolean
    ): PaymentObservable<CartResult?>

    /**
     * GET request to get talon transactions
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<TalonTransaction>]
     */
    @Headers("Authorization-Required: true")
    @GET("ewallet/talon_transactions")
    fun getTalonTransactions(
        @Query("last_created_at") lastCreatedAt: String,
        @Query("per_page") perPage: Int?
    ): PaymentObservable<List<TalonTransaction>>

    /**
     * GET request to get cashback transactions
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<CashbackTransaction>]
     */
    @Headers("Authorization-Required: true")
    @GET("ewallet/cashback_transactions")
    fun getCashbackTransactions(): PaymentObservable<List<CashbackTransaction>>

    /**
     * GET request to get food rewards
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Reward>]
     */
    @Headers("Authorization-Required: true")
    @GET("food_rewards")
    fun getFoodRewards(): PaymentObservable<List<Reward>>

    /**
     * POST request to redeem a food reward by id. The result is a Coupon, not a Reward. Redeeming
     * food therefore hands back something to apply at checkout, unlike redeemingMerchandise.
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("reward_redemptions/redeem_food")
    fun redeemingFood(@Field("food_reward_id") foodRewardId: Int): PaymentObservable<Coupon>

    /**
     * GET request to get merchandise rewards
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Reward>]
     */
    @Headers("Authorization-Required: true")
    @GET("merchandise_rewards")
    fun getRewardsMerchandise(): PaymentObservable<List<Reward>>

    /**
     * POST request to redeem a merchandise reward by id. Unlike redeemingFood, this returns a
     * Reward rather than a Coupon, so the two redemption results cannot be handled by the same
     * code path.
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("reward_redemptions/redeem_merchandise")
    fun redeemingMerchandise(@Field("merchandise_reward_id") merchandiseRewardId: Int): PaymentObservable<Reward>

    /**
     * GET request to get reward redemptions
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Reward>]
     */
    @Headers("Authorization-Required: true")
    @GET("reward_redemptions")
    fun getRewards(): PaymentObservable<List<Reward>>

    /**
     * POST request to add a coupon
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Coupon]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons")
    fun addCoupon(@Field("code") code: String): PaymentObservable<Coupon?>

    /**
     * GET request to get coupons
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Coupon>]
     */
    @Headers("Authorization-Required: true")
    @GET("coupons")
    fun getCoupons(): PaymentObservable<List<Coupon>>

    /**
     * POST request to pay for an order with the e-wallet
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Order]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("stores/{store_id}/orders/create_ewallet")
    fun createEwalletPayment(
        @Path("store_id") storeId: Int, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?
    ): PaymentObservable<Order>

    /**
     * POST request to top up the e-wallet
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [ThreeDSEwalletObject]
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("ewallet/topup")
    fun topup(
        @Field("credit_card_id") creditCardId: Int?, @Field("amount") amount: Int,
        @Field("payment_type") paymentType: PaymentType, @Field("credit_card_name") creditCardName: String,
        @Field("token") token: String, @Field("cvc") cvc: String,
        @Field("mada") mada: Boolean, @Field("save_card") saveCard: Boolean?
    ): PaymentObservable<ThreeDSEwalletObject?>

    /**
     * DELETE request to remove the cashback coupon
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @Headers("Authorization-Required: true")
    @DELETE("coupons/cashback")
    fun deleteCashBackCoupon(): PaymentObservable<CartResult?>

    /**
     * DELETE request to remove a free item coupon from the cart. The code goes into the path and
     * Retrofit URL-encodes it as a single segment. removeDiscountItemCouponToCart sends its code
     * as a query parameter instead, so the two removals are not interchangeable.
     */
    @Headers("Authorization-Required: true")
    @DELETE("coupons/{code}/free_item")
    fun deleteFreeItemCoupon(@Path("code") code: String): PaymentObservable<CartResult?>

    /**
     * POST request to add a discount coupon
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons/discount")
    fun addDiscountCoupon(@Field("code") code: String): PaymentObservable<CartResult?>

    /**
     * POST request to add a free item coupon to the cart
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons/free_item")
    fun addFreeItemCouponToCart(@Field("code") code: String): PaymentObservable<CartResult?>

    /**
     * DELETE request to remove the discount coupon
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @Headers("Authorization-Required: true")
    @DELETE("coupons/discount")
    fun deleteDiscountCoupon(): PaymentObservable<CartResult?>

    /**
     * POST request to add a free delivery coupon to the cart
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons/free_delivery")
    fun addFreeDeliveryCouponToCart(@Field("code") code: String): PaymentObservable<CartResult?>

    /**
     * DELETE request to remove the free delivery coupon
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @Headers("Authorization-Required: true")
    @DELETE("coupons/free_delivery")
    fun deleteFreeDeliveryCoupon(): PaymentObservable<CartResult?>

    /**
     * POST request to add a cashback coupon to the cart
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons/cashback")
    fun addCashBackCouponToCart(@Field("code") code: String): PaymentObservable<CartResult?>

    /**
     * POST request to add discount item coupon code
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons/discount_item")
    fun addDiscountItemCouponToCart(@Field("code") code: String): PaymentObservable<CartResult?>

    /**
     * DELETE request to delete discount item coupon code
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [CartResult]
     */
    @Headers("Authorization-Required: true")
    @DELETE("coupons/discount_item")
    fun removeDiscountItemCouponToCart(@Query("code") code: String): PaymentObservable<CartResult?>

    /**
     * GET request to get discount item coupon details
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [ProductDetails]
     */
    @Headers("Authorization-Required: true")
    @GET("coupons/{code}/item")
    fun getCouponDetails(@Path("code") code: String): PaymentObservable<ProductDetails?>

    /**
     * POST request to redeem a gift code
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Coupon]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("coupons/gift_code")
    fun redeemingGiftCode(@Field("code") code: String): PaymentObservable<Coupon?>

    /**
     * POST request to send a car delivery notification for an order
     *
     * @return a [tk.Completable] which, when executed, sends the request to the API
     */
    @Headers("Authorization-Required: true")
    @POST("orders/{id}/notify_car_delivery")
    fun postNotifyCarDelivery(@Path("id") id: Int): Completable?

    /**
     * POST request to send feedback
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [Feedback]
     */
    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("feedback")
    fun postFeedback(
        @Field("type") type: String, @Field("topic") topic: String, @Field("body") body: String,
        @Field("order_id") orderId: Int?, @Field("store_id") storeId: Int?
    ): PaymentObservable<Feedback?>

    /**
     * POST request to start an STC Pay payment.
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stores/{store_id}/orders/create_stc_pay")
    fun createSTCPayPayment(
        @Path("store_id") storeId: Int, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?
    ): PaymentObservable<STCPaymentResult?>

    /**
     * POST request to confirm an STC Pay transaction by id with the code the user entered. The
     * code is sent as a form field. Unlike the Belnefen confirmation, the resulting Order is
     * declared non-null.
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stc_pay/{transaction_id}/confirm")
    fun confirmSTCPayPayment(
        @Path("transaction_id") transactionId: Int, @Field("code") code: String
    ): PaymentObservable<Order>

    /**
     * POST request to start an STC Pay mix payment.
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stores/{store_id}/orders/create_stc_pay_mix")
    fun createSTCPayMixPayment(
        @Path("store_id") storeId: Int, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?
    ): PaymentObservable<STCPaymentResult?>

    /**
     * POST request to confirm an STC Pay mix transaction. Unlike orderBelnefenMixConfirmation, no
     * amount field is sent. The split between payment methods is therefore not part of this
     * request.
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stc_pay/{transaction_id}/confirm_mix")
    fun confirmSTCPayMixPayment(
        @Path("transaction_id") transactionId: Int, @Field("code") code: String
    ): PaymentObservable<Order>

    /**
     * POST request with no body and no form fields that asks for an invoice for an order. It
     * returns a nullable Completable, so no response body is read.
     */
    @Headers("Authorization-Required: true")
    @POST("orders/{id}/request_invoice")
    fun postRequestInvoice(@Path("id") id: Int): Completable?

    /**
     * POST request to top up the e-wallet with STC Pay
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [STCPayTopupResult]
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("ewallet/stc_pay/topup")
    fun topupSTCPay(@Field("amount") amount: Int): PaymentObservable<STCPayTopupResult?>

    /**
     * POST request to confirm an STC Pay top-up
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [STCPayTopupResult]
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("ewallet/stc_pay/{id}/topup_confirm")
    fun topupSTCPayConfirmation(@Path("id") id: Int, @Field("code") code: String): PaymentObservable<STCPayTopupResult?>

    /**
     * GET request for the current driver tracking data of an order. The body is nullable, so
     * callers must handle the case where no tracking data is available.
     */
    @GET("orders/{id}/track_delivery_driver")
    @Headers("Authorization-Required: true")
    fun getTrackDeliveryDriver(@Path("id") id: Int): PaymentObservable<TrackDeliveryResponse?>

    /**
     * POST request that pays with loyalty points. loyalty_points_to_use is required here, though
     * it is nullable in pay. Because form fields are written with toString, the Number type
     * matters: an Int 150 is sent as "150", while a Double 150.0 is sent as "150.0".
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stores/{store_id}/orders/create_thomcoins")
    fun createThomcoinsPayment(
        @Path("store_id") storeId: Int, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?, @Field("loyalty_points_to_use") pointsToUse: Number
    ): PaymentObservable<PaymentResponse?>

    /**
     * GET request to get credit cards list
     *
     * @return [List<CreditCard>]
     */
    @Headers("Authorization-Required: true")
    @GET("credit_cards")
    fun getCreditCards(): PaymentObservable<List<CreditCard>>

    /**
     * DELETE request to delete credit card
     * @return [CreditCard]
     */
    @Headers("Authorization-Required: true")
    @DELETE("credit_cards/{id}")
    fun deleteCreditCard(@Path("id") id: Int): PaymentObservable<CreditCard?>

    /**
     * PUT request to edit credit card name
     * @return [CreditCard]
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @PUT("credit_cards/{id}")
    fun editCreditCard(@Path("id") id: String, @Field("name") name: String): PaymentObservable<CreditCard?>

    /**
     * GET request to get placed orders in order screen
     *
     * @return a [tk.PaymentObservable] which, when executed, sends the request and receives a
     * response from the API. Body of the response containing [List<Order>]
     */
    @Headers("Authorization-Required: true")
    @GET("orders")
    fun getPlacedOrders(@Query("type") type: String?, @Query("only_placed") onlyPlaced: Boolean): PaymentObservable<List<Order>>

    /**
     * POST request that pays by card as part of a mix payment. It takes the same card fields as
     * pay, minus loyalty_points_to_use, and returns a nullable ThreeDSObject instead of
     * PaymentInfo. A null credit_card_id, delivery_address_id, save_card or mada is left out of
     * the form.
     */
    @Headers("Authorization-Required: true")
    @FormUrlEncoded
    @POST("stores/{store_id}/orders/create_mix")
    fun createMixPayment(
        @Path("store_id") storeId: Int, @Field("credit_card_id") creditCardId: Int?,
        @Field("payment_type") paymentType: PaymentType, @Field("type") type: String,
        @Field("delivery_address_id") deliveryAddressId: Int?, @Field("token") token: String,
        @Field("credit_card_name") creditCardName: String,
        @Field("three_ds_transaction_id") threeDsTransactionId: String,
        @Field("save_card") saveCard: Boolean?, @Field("cvc") cvc: String, @Field("mada") mada: Boolean?
    ): PaymentObservable<ThreeDSObject?>
}
