/*
 * Holds the checkout screen's state in many holders and starts the cart, order and payment
 * requests through the interactor. Each payment method first passes true to paying and pairs its
 * request with a GenericHolder that captures the error body. The result then goes to a
 * CheckoutCallback, PaymentCallback or ErrorCallback. handleError and handleValidationError2 turn
 * an HTTP failure and its JSON body into one of the error holders or the coupon code maps.
 * Construction loads the order and cards only when a selected store has an id, and onCleared
 * disposes the tracked work before resetting holders.
 */
package checkout

import app.analytics2.AnalyticsTracker
import android.os.Handler
import auth.TokenRefreshInterceptor
import base.BaseCheckoutViewModel
import app.cart.ErrorBodyCapture
import com.google.gson.Gson
import com.garritra.R
import com.garritra.models.CartResult
import com.garritra.models.Coupon
import com.garritra.models.CreditCard
import com.garritra.models.DeliveryAddress
import com.garritra.models.BelnefenData
import com.garritra.models.BelnefenResponse
import com.garritra.models.NewCreditCard
import com.garritra.models.Order
import com.garritra.models.OrderType
import com.garritra.models.PaymentTransaction
import com.garritra.models.PaymentType
import com.garritra.models.STCPaymentResult
import com.garritra.models.ThreeDSPaymentObject
import com.garritra.models.errors.BadRequestResult
import com.garritra.models.errors.ErrorObject
import com.garritra.models.errors.ErrorResponse
import com.garritra.models.errors.UnavailableItemNames
import app.util.CommonUtils
import app.util.KeyValuePair
import app.callbacks2.ChainHelper
import app.callbacks2.MediaCallbacks
import app.callbacks2.MultiDispatcher
import app.callbacks2.STCPayMapper
import app.callbacks2.SubscriptionHelper
import reflection2.GenericHolder
import logging.Logger
import network.HttpException
import app.ui.AppUtils
import app.ui.FlowableSubscribeTransformer
import java.util.Date

class CheckoutViewModel : BaseCheckoutViewModel() {

    @JvmField val cart = androidx.lifecycle.r_2<CartResult>()
    @JvmField val message = androidx.lifecycle.r_2<String>()
    /**
     * The card entered in this session; while it is non-null, payWithCreditCard and
     * payWithEwalletAndCard send its token, name and flags, and they send no stored card id.
     */
    @JvmField var newCreditCard = androidx.lifecycle.r_2<NewCreditCard>()

    var belnefenData = androidx.lifecycle.r_2<BelnefenData>()
    var belnefenResponse = androidx.lifecycle.r_2<BelnefenResponse>()

    @JvmField var pendingAction: Runnable? = null


    val order = androidx.lifecycle.r_2<Order>()

    val threeDsPayment = androidx.lifecycle.r_2<ThreeDSPaymentObject>()
    val threeDsResult = androidx.lifecycle.r_2<ThreeDSPaymentObject>()

    val transactionId = androidx.lifecycle.r_2<Int>()
    val paymentTransaction = androidx.lifecycle.r_2<PaymentTransaction>()
    val stcPaymentResult = androidx.lifecycle.r_2<STCPaymentResult>()

    val creditCardError = androidx.lifecycle.r_2<Boolean>()
    val belnefenConfirmed = androidx.lifecycle.r_2<Boolean>()
    val storeClosed = androidx.lifecycle.r_2<Boolean>()
    val invalidOtp = androidx.lifecycle.r_2<Boolean>()
    val belnefenDisabled = androidx.lifecycle.r_2<Boolean>()
    val belnefenUnavailable = androidx.lifecycle.r_2<Boolean>()
    val belnefenOtpStillValid = androidx.lifecycle.r_2<Boolean>()
    val belnefenCustomerNotFound = androidx.lifecycle.r_2<Boolean>()
    val belnefenBelowMinimum = androidx.lifecycle.r_2<Boolean>()
    val cartEmpty = androidx.lifecycle.r_2<Boolean>()

    val paymentInvalid = androidx.lifecycle.r_2<Boolean>()

    val unavailableItems = androidx.lifecycle.r_2<List<UnavailableItemNames>>()

    @JvmField val genericError = androidx.lifecycle.r_2<Boolean>()

    @JvmField val paying = androidx.lifecycle.r_2<Boolean>()

    val maintenanceMessage = androidx.lifecycle.r_2<String>()

    val couponErrors = androidx.lifecycle.r_2<Boolean>()
    val cartTypeError = androidx.lifecycle.r_2<Boolean>()

    val conditionsNotMet = androidx.lifecycle.r_2<Boolean>()

    val invalidCoupon = androidx.lifecycle.r_2<Boolean>()


    val storeOffline = androidx.lifecycle.r_2<Boolean>()
    val outOfRadius = androidx.lifecycle.r_2<Boolean>()
    val lackOfFunds = androidx.lifecycle.r_2<Boolean>()
    val deliveryBusy = androidx.lifecycle.r_2<Boolean>()
    var belnefenOtpRequired = androidx.lifecycle.r_2<Boolean>()
    var belnefenOtpExpired = androidx.lifecycle.r_2<Boolean>()
    var invalidOtpNewOtp = androidx.lifecycle.r_2<Boolean>()
    var paymentExpired = androidx.lifecycle.r_2<Boolean>()
    var insufficientFunds = androidx.lifecycle.r_2<Boolean>()
    var customerInfoIncomplete = androidx.lifecycle.r_2<Boolean>()
    var customerNotActivated = androidx.lifecycle.r_2<Boolean>()
    var transactionRejected = androidx.lifecycle.r_2<Boolean>()
    var transactionTimeout = androidx.lifecycle.r_2<Boolean>()
    var serviceUnavailable = androidx.lifecycle.r_2<Boolean>()
    var stcPayCustomerNotFound = androidx.lifecycle.r_2<Boolean>()
    var stcPayDisabled = androidx.lifecycle.r_2<Boolean>()
    var shouldRefresh = true

    /**
     * Maps a coupon code to a string resource id, filled by handleValidationError2; a code
     * reported twice keeps only the last message written for it.
     */
    val couponErrorCodes = HashMap<String, Int>()
    /**
     * Held apart from couponErrorCodes while the coupon errors are read, then copied into it, so
     * both kinds reach the same couponErrors signal.
     */
    var conditionsNotMetCodes = HashMap<String, Int>()
    @JvmField var selectedPaymentType: PaymentType? = null
    /**
     * Fallback stored card, used by both card payment methods only when neither newCreditCard nor
     * creditCard has a value.
     */
    @JvmField var savedCreditCard: CreditCard? = null

    /**
     * Does nothing without a cart; a missing price, currency or transaction id is sent as 0.0, ""
     * or 0, so a null transactionId yields transaction_id 0, and payment_type is always the fixed
     * text credit_card.
     */
    fun sendPurchaseFailedEvent(transactionId: Int?) {
        val cart = this.cart.d() ?: return
        val value = cart.price ?: 0.0
        val currency = cart.currencyISO ?: ""
        val id = transactionId ?: 0
        val dateTime = AppUtils.formatDateTimeIso(Date())
        val orderType = cart.type()

        AnalyticsTracker.eventLogger.trackEvent(
            "Ecommerce purchase failed",
            "ecommerce_purchase_failed",
            "1f3e7e",
            CommonUtils.toBundle(
                KeyValuePair("value", value),
                KeyValuePair("currency", currency),
                KeyValuePair("transaction_id", id),
                KeyValuePair("payment_type", "credit_card"),
                KeyValuePair("order_type", orderType.translate())
            )
        )

        // Records the failure moment, formatted when this method runs, as a user property
        // alongside the event.
        AnalyticsTracker.eventLogger.setUserProperties(
            CommonUtils.toBundle(KeyValuePair("last_purchase_failed_date", dateTime))
        )
    }

    val cartLoading = androidx.lifecycle.r_2<Boolean>()
    val couponLoading = androidx.lifecycle.r_2<Boolean>()

    /**
     * Signals through storeLoaded, a holder from the base class, not through genericError.
     */
    fun showSaveFailed() = storeLoaded.j(true)
    fun showGenericError() = genericError.j(true)

    val belnefenSuccess = androidx.lifecycle.r_2<Boolean>()

    @JvmField val coupons = androidx.lifecycle.r_2<List<Coupon>>()

    // A card just entered on the card screen, shown once and then merged into savedCreditCard.
    val addedCreditCard = androidx.lifecycle.r_2<NewCreditCard>()

    val validationFailed = androidx.lifecycle.r_2<Boolean>()
    val couponAlreadyInCart = androidx.lifecycle.r_2<Boolean>()

    val orderTypeData = androidx.lifecycle.r_2<OrderType?>()

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * view model has to be created on a thread that has one.
     */
    @JvmField var uiHandler = Handler()

    /**
     * Without a selected store, or with a store whose id is null, nothing loads here, and the
     * order and cards stay empty until another call loads them.
     */
    init {
        getSelectedStore()?.id?.let {
            loadOrder(it)
            loadCreditCards()
        }
    }

    /**
     * Disposing comes first so that a response arriving late cannot write into a holder after it
     * has been reset; then each listed holder gets null and the base cleanup runs last.
     */
    override fun onCleared() {
        disposables.dispose()
        cart.j(null)
        newCreditCard.j(null)
        order.j(null)
        threeDsPayment.j(null)
        threeDsResult.j(null)
        creditCardError.j(null)
        storeClosed.j(null)
        belnefenDisabled.j(null)
        belnefenUnavailable.j(null)
        belnefenOtpStillValid.j(null)
        belnefenCustomerNotFound.j(null)
        belnefenBelowMinimum.j(null)
        conditionsNotMet.j(null)
        cartEmpty.j(null)
        paymentInvalid.j(null)
        unavailableItems.j(null)
        invalidCoupon.j(null)
        genericError.j(null)
        paying.j(null)
        maintenanceMessage.j(null)
        cartTypeError.j(null)
        invalidOtp.j(null)
        message.j(null)
        couponErrors.j(null)
        storeOffline.j(null)
        outOfRadius.j(null)
        lackOfFunds.j(null)
        deliveryBusy.j(null)
        belnefenOtpRequired.j(null)
        orderTypeData.j(null)
        belnefenSuccess.j(null)
        super.onCleared()
    }

    /**
     * Silently skips the request when no store is selected; the cart result and its failure go to
     * CheckoutCallback instances built with different integer arguments.
     */
    fun loadCart() {
        getSelectedStore()?.id?.let { storeId ->
            disposables.b(
                interactor.getCart2(storeId).f(
                    CheckoutCallback(this, 3),
                    CheckoutCallback(this, 4)
                )
            )
        }
    }

    // Fetches the order a finished card payment placed.
    fun getLastOrderRx() {
        // Unlike loadCart, this needs no selected store.
        disposables.b(interactor.getLastOrder2().f(CheckoutCallback(this, 9), CheckoutCallback(this, 10)))
    }

    fun getDeliveryAddress(): DeliveryAddress? = userManager.getDeliveryAddress()

    fun getOrderType(): OrderType? = userManager.getCurrentOrderType()

    /**
     * A failed token refresh goes to evaluationFailed; HTTP 400, 404 and 422 each get their own
     * handling; any other status or any other throwable, including null, shows the generic error.
     */
    fun handleError(e: Throwable?, errorBody: String?) {
        when (e) {
            is TokenRefreshInterceptor.RefreshTokenException -> evaluationFailed.j(true)

            is HttpException -> when (e.code) {
                // With the body {"status":"maintenance","message":"Closed"} maintenanceMessage
                // receives "Closed", and delivery_disabled works the same way. Any other status, a
                // missing message, or an empty body, which Gson parses to null, shows the generic
                // error.
                400 -> if (errorBody == null) showGenericError() else try {
                    // A body that fails to parse is logged and the generic error is shown.
                    val holder = Gson().fromJson(errorBody, BadRequestResult::class.java)
                    if (holder == null || (holder.status != "maintenance" && holder.status != "delivery_disabled") || holder.message == null)
                        showGenericError()
                    else maintenanceMessage.j(holder.message)
                } catch (ex: Exception) { Logger.e(ex, "handleBadRequest()"); showGenericError() }

                404 -> storeClosed.j(true)

                // 422 bodies carry field-level validation errors, which are parsed separately.
                422 -> handleValidationError2(errorBody)

                else -> showGenericError()
            }

            else -> showGenericError()
        }
    }

    // Maps a validation error body to the matching error event.
    fun handleValidationError2(errorBody: String?) {
        // Without a body there is nothing to map, so only the generic error can be shown.
        if (errorBody == null) { showGenericError(); return }
        try {
            val errorResult = Gson().fromJson(
                errorBody,
                ErrorResponse::class.java
            )
            val errors = errorResult.errors
            // A parsed body with no errors object is treated like an unreadable one.
            if (errors == null) { showGenericError(); return }
            val cartType = errors.cartType
            // The branches are checked in order and only the first match fires: a non-empty
            // cartType, then creditCard, then couponsInvalid, then code, then the first base
            // entry. A missing base leads to the generic error, and so does an empty base, because
            // get(0) throws and the catch handles it.
            when {
                cartType != null && cartType.isNotEmpty() -> cartTypeError.j(true)

                errors.creditCard != null -> creditCardError.j(true)

                // Every coupon of every error object is examined. A coupon without a code adds
                // nothing to the maps, and an error object without coupons throws at !!, ending in
                // the catch and the generic error.
                errors.couponsInvalid != null ->
                    errors.couponsInvalid!!.map { errorObject: ErrorObject ->
                        errorObject.coupons!!.map { coupon ->
                            when {
                                coupon.error == "invalid" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_invalid) }

                                // Has no per-code message; it fires its own flag instead of
                                // filling couponErrorCodes.
                                coupon.error == "already_in_cart" ->
                                    couponAlreadyInCart.j(true)

                                coupon.error == "not_found" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_not_found) }

                                coupon.error == "campaign_disabled" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_campaign_disabled) }

                                coupon.error == "coupon_not_part_of_campaign" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_not_part_of_campaign) }

                                coupon.error == "profile_limit_reached" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_profile_limit_reached) }

                                coupon.error == "coupon_limit_reached" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_limit_reached) }

                                coupon.error == "campaign_limit_reached" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_campaign_limit_reached) }

                                coupon.error == "campaign_conditions_invalid" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_campaign_conditions_invalid) }

                                // Goes to the separate map and is merged with the others once
                                // every coupon has been read.
                                coupon.error == "conditions_not_met" ->
                                    coupon.code?.let { conditionsNotMetCodes.put(it, R.string.error_coupon_condition_not_met) }

                                coupon.error == "expired" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_expired) }

                                // A coupon that starts in the future gets the same message as an
                                // invalid one.
                                coupon.error == "starts_in_future" ->
                                    coupon.code?.let { couponErrorCodes.put(it, R.string.error_cart_coupon_invalid) }

                                else -> showGenericError()
                            }
                        }
                    }.also {
                        // Condition errors are reported together with the other coupon errors
                        couponErrorCodes.putAll(conditionsNotMetCodes)
                        // couponErrors fires only when the map holds an entry, so a body whose
                        // only coupon is already_in_cart gives couponAlreadyInCart without
                        // couponErrors, unless the map already held codes from an earlier call.
                        if (couponErrorCodes.size > 0) couponErrors.j(true)
                    }

                // Only the error of the first entry is read; any value other than invalid or
                // conditions_not_met fires nothing at all, not even the generic error.
                !errors.code.isNullOrEmpty() ->
                    when {
                        errors.code?.first()?.error == "invalid" -> invalidCoupon.j(true)
                        errors.code?.first()?.error == "conditions_not_met" -> conditionsNotMet.j(true)
                        else -> {}
                    }

                else -> when (errors.base?.get(0)?.error) {
                    "cart_empty" -> cartEmpty.j(true)
                    "store_closed" -> storeClosed.j(true)
                    "belnefen_disabled" -> belnefenDisabled.j(true)
                    "belnefen_service_unavailable" -> belnefenUnavailable.j(true)
                    "belnefen_customer_not_found" -> belnefenCustomerNotFound.j(true)
                    "belnefen_last_otp_still_valid" -> belnefenOtpStillValid.j(true)
                    "belnefen_funds_below_minimum" -> belnefenBelowMinimum.j(true)
                    "invalid_otp" -> invalidOtp.j(true)
                    "payment_invalid" -> {
                        // A token reported as used or expired clears both the chosen stored card
                        // and the new card, so the next payment cannot send the same card again.
                        when (errors.token?.get(0)?.error) {
                            "used", "expired" -> { creditCard.j(null); newCreditCard.j(null) }
                        }
                        paymentInvalid.j(true)
                        // Taken from the first transaction entry; when there is none, the
                        // analytics event records transaction id 0.
                        val transactionId = errors.transaction?.get(0)?.id
                        sendPurchaseFailedEvent(transactionId)
                    }
                    "unsupported_order_type" -> paymentInvalid.j(true)
                    "unavailable_items_in_cart" -> unavailableItems.j(errorResult.unavailable_item_names)
                    "store_offline" -> storeOffline.j(true)
                    "out_of_radius" -> outOfRadius.j(true)
                    "lack_of_funds" -> lackOfFunds.j(true)
                    "amount_is_zero" -> lackOfFunds.j(true)
                    "delivery_busy" -> deliveryBusy.j(true)
                    "invalid_otp_request_new_otp" -> invalidOtpNewOtp.j(true)
                    "payment_expired" -> paymentExpired.j(true)
                    "insufficient_fund" -> insufficientFunds.j(true)
                    "customer_information_incomplete" -> customerInfoIncomplete.j(true)
                    "customer_not_activated" -> customerNotActivated.j(true)
                    "transaction_status_rejected" -> transactionRejected.j(true)
                    "transaction_status_timeout" -> transactionTimeout.j(true)
                    "service_unavailable" -> serviceUnavailable.j(true)
                    "stc_pay_customer_not_found" -> stcPayCustomerNotFound.j(true)
                    "stc_pay_service_unavailable" -> serviceUnavailable.j(true)
                    "stc_pay_disabled" -> stcPayDisabled.j(true)
                    else -> showGenericError()
                }
            }
        } catch (ex: Exception) { Logger.e(ex, "handleValidationError()"); showGenericError() }
    }

    /**
     * paying is set before the request is built, and the confirmed order and any error are handed
     * to the callbacks that share errorMsgHolder.
     */
    fun confirmBelnefenOtp(orderId: Int, otp: String) {
        // Shared with the error handlers so they can read the captured error body
        val errorMsgHolder = GenericHolder<String>()
        paying.j(true)
        disposables.b(
            SubscriptionHelper.subscribe(
                this,
                errorMsgHolder,
                0,
                ChainHelper.withErrorCapture(
                    errorMsgHolder,
                    7,
                    interactor.createApi()
                        .orderBelnefenConfirmation(orderId, otp)
                        .e(MultiDispatcher.orderMapper)
                        .b(FlowableSubscribeTransformer.INSTANCE)
                ),
                CheckoutCallback(this, 0)
            )
        )
    }

    // The checkout totals and next button are drawn again on each true value.
    val checkoutState = androidx.lifecycle.r_2<Boolean>()

    /**
     * Only passes true; it changes no cart or payment data.
     */
    fun refreshCheckoutState() = checkoutState.j(true)

    // Starts a Belnefen payment for the phone or CIC number; the response opens the code screen.
    fun sendBelnefenPayment(data: BelnefenData) {
        // Without a selected store this returns before paying is set. A missing CIC number or
        // phone number is sent as an empty string, and a missing delivery address is sent as a
        // null id.
        val storeId = getSelectedStore()?.id ?: return
        val errorMsgHolder = GenericHolder<String>()
        paying.j(true)
        disposables.b(
            SubscriptionHelper.subscribe(
                this, errorMsgHolder, 0,
                ChainHelper.withErrorCapture(
                    errorMsgHolder, 7,
                    interactor.createApi()
                        .createBelnefenPayment(storeId, userManager.getOrderType().translate(), data.CicNumber ?: "", data.phoneNumber ?: "", getDeliveryAddress()?.id)
                        .b(FlowableSubscribeTransformer.INSTANCE)
                ),
                CheckoutCallback(this, 11)
            )
        )
    }

    // Confirms an STC Pay payment with the code the user received.
    fun confirmStcPay(transactionId: Int, code: String) {
        // Unlike the Belnefen methods, this needs no selected store, only the transaction id and
        // the code.
        val errorMsgHolder = GenericHolder<String>()
        paying.j(true)
        disposables.b(
            SubscriptionHelper.subscribe(
                this, errorMsgHolder, 0,
                ChainHelper.withErrorCapture(
                    errorMsgHolder, 7,
                    interactor.createApi().confirmSTCPayPayment(transactionId, code).b(FlowableSubscribeTransformer.INSTANCE)
                ),
                CheckoutCallback(this, 2)
            )
        )
    }

    fun confirmBelnefenMix(orderId: Int, otp: String, amount: String) {
        val errorMsgHolder = GenericHolder<String>()
        paying.j(true)
        val mapped = fl.c_2(
            interactor.createApi().orderBelnefenMixConfirmation(orderId, otp, amount.toDouble()),
            STCPayMapper.mixConfirmationMapper
        ).b(FlowableSubscribeTransformer.INSTANCE)
        // errorMsgHolder is shared between this capture and the ErrorCallback below, so the
        // failure handler can read the body captured here.
        val withErrorCapture = fl.b_2(mapped, ErrorBodyCapture(errorMsgHolder, 11))
        val observer = bl.d_2(
            CheckoutCallback(this, 5),
            ErrorCallback(this, errorMsgHolder, 4)
        )
        withErrorCapture.a(observer)
        disposables.b(observer)
    }

    /**
     * Without a selected store this passes true to genericError and returns before paying is set
     * or any request is built.
     */
    fun payWithCreditCard(cvc: String, loyalty_points_to_use: Number) {
        val storeId = getSelectedStore()?.id
        if (storeId == null) {
            genericError.j(true)
            return
        }
        val address = getDeliveryAddress()
        val errorMsgHolder = GenericHolder<String>()
        paying.j(true)
        val type = userManager.getOrderType()
        val payment = GarritraApiProvider.createApi(
            interactor,
            type,
            "type"
        ).pay(
            storeId,
            // A stored card is only sent when no new card was entered
            if (newCreditCard.d() == null) {
                // If no new card is entered and creditCard holds a card with id 17, id 17 is sent
                // with a null token; with no card in either holder, savedCreditCard's id is used,
                // and that is null when there is no saved card either.
                if (creditCard.d() != null) creditCard.d()?.id else savedCreditCard?.id
            } else null,
            PaymentType.CREDIT_CARD,
            type.translate(),
            address?.id,
            newCreditCard.d()?.token,
            newCreditCard.d()?.name,
            null,
            newCreditCard.d()?.isSave,
            cvc,
            newCreditCard.d()?.isMada,
            loyalty_points_to_use
        )
        val mapped = fl.c_2(payment, MediaCallbacks.PAYMENT_INFO_IDENTITY).b(FlowableSubscribeTransformer.INSTANCE)
        val withErrorCapture = fl.b_2(mapped, ErrorBodyCapture(errorMsgHolder, 12))
        val observer = bl.d_2(
            PaymentCallback(this, cvc, 1),
            ErrorCallback(this, errorMsgHolder, 5)
        )
        withErrorCapture.a(observer)
        disposables.b(observer)
    }

    /** The wallet pays its balance and the card the rest (create_mix); a 3-D Secure page follows as for a card. */
    fun payWithEwalletAndCard(cvc: String) {
        // Here a missing store shows the generic error through the return expression, and payment
        // does not start.
        val storeId = getSelectedStore()?.id ?: return showGenericError()
        val card = newCreditCard.d()
        val errorMsgHolder = GenericHolder<String>()
        paying.j(true)
        // Card selection follows the same order as in payWithCreditCard, but a missing token or
        // name is sent as an empty string rather than null. Wrapping the result in PaymentInfo
        // with a null first argument lets the same PaymentCallback and ErrorCallback as the card
        // path handle it.
        disposables.b(interactor.createApi().createMixPayment(storeId, if (card == null) (creditCard.d() ?: savedCreditCard)?.id else null,
            PaymentType.CREDIT_CARD, userManager.getOrderType().translate(), getDeliveryAddress()?.id,
            card?.token ?: "", card?.name ?: "", "", card?.isSave, cvc, card?.isMada)
            .map { com.garritra.models.PaymentInfo(null, it) }.b(FlowableSubscribeTransformer.INSTANCE).d(ErrorBodyCapture(errorMsgHolder, 12))
            .subscribe(PaymentCallback(this, cvc, 1), ErrorCallback(this, errorMsgHolder, 5)))
    }

    /**
     * Makes no payment request; it only stores the chosen card and type as the default on the
     * current profile through setDefaultPayment.
     */
    fun submitPayment(card: CreditCard?, paymentType: PaymentType) {
        setDefaultPayment(userManager.getProfile(), card, paymentType)
    }
}
