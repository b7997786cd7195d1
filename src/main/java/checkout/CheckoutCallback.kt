/*
 * Routes each result of a checkout Rx call into CheckoutViewModel, with the type number fixed at
 * construction choosing the branch that accept runs. Most branches cast the value to an order,
 * cart, payment result or error for the matching view-model field. Branches that complete an order
 * also record a purchase with AnalyticsTracker, using the currency of the cart the view model
 * already holds. run, the completion action, clears cartLoading for every type.
 */
package checkout

import app.analytics2.AnalyticsTracker
import app.ui.AppUtils
import auth.TokenRefreshInterceptor
import collections.ListUtils
import com.garritra.models.CartResult
import com.garritra.models.Coupon
import com.garritra.models.BelnefenResponse
import com.garritra.models.Order
import com.garritra.models.PaymentResponse
import com.garritra.models.PaymentTransaction
import com.garritra.models.PaymentType
import com.garritra.models.STCPaymentResult
import com.garritra.models.TransactionStatus
import logging.Logger
import reactive.CompletionAction
import reactive.ValueConsumer
import java.util.ArrayList
import java.util.Collections
import java.util.Date

/**
 * Rx callback for [CheckoutViewModel]; [type] selects which result is handled.
 */
class CheckoutCallback(val viewModel: CheckoutViewModel, val type: Int) : ValueConsumer<Any>, CompletionAction {
    override fun accept(it: Any?) {
        when (type) {
            0 -> {
                val order = it as Order?
                if (order != null) {
                    viewModel.order.j(order)
                    // Currency falls back to an empty string when no cart is held or the cart has
                    // no currencyISO, so the purchase is still tracked.
                    var currencyCode = ""
                    val cart = viewModel.cart.d()
                    if (cart != null) {
                        currencyCode = cart.currencyISO ?: ""
                    }
                    AnalyticsTracker.trackPurchase(
                        order,
                        currencyCode,
                        AppUtils.formatDateTimeIso(Date()),
                        PaymentType.Thomcoins
                    )
                }
            }
            1 -> viewModel.stcPaymentResult.j(it as STCPaymentResult?)
            2 -> viewModel.order.j(it as Order?)
            3 -> viewModel.cart.j(it as CartResult?)
            // Only an HttpException from TokenRefreshInterceptor sets evaluationFailed; any other
            // throwable is dropped without effect.
            4 -> {
                val ex = it as Throwable?
                if (ex is TokenRefreshInterceptor.HttpException) {
                    viewModel.evaluationFailed.j(true)
                }
            }
            5 -> {
                val order = it as Order?
                if (order != null) {
                    viewModel.order.j(order)
                    var currencyCode = ""
                    val cart = viewModel.cart.d()
                    if (cart != null) {
                        currencyCode = cart.currencyISO ?: ""
                    }
                    AnalyticsTracker.trackPurchase(
                        order,
                        currencyCode,
                        AppUtils.formatDateTimeIso(Date()),
                        PaymentType.Thomcoins
                    )
                }
            }
            6 -> viewModel.order.j(it as Order?)
            7 -> {
                viewModel.selectedPaymentType = PaymentType.FREE
                viewModel.order.j(it as Order?)
            }
            8 -> {
                // The incoming value is ignored: coupons are cleared, then the cart is reloaded
                // and the checkout state refreshed.
                viewModel.coupons.j(null)
                viewModel.loadCart()
                viewModel.refreshCheckoutState()
            }
            9 -> viewModel.order.j(it as Order?)
            10 -> {
                // Any error here ends the paying state and raises the generic error flag, then is
                // logged under the fetchLastOrder() label.
                val ex = it as Throwable?
                viewModel.paying.j(false)
                viewModel.genericError.j(true)
                Logger.error(ex, "fetchLastOrder()")
            }
            11 -> viewModel.belnefenResponse.j(it as BelnefenResponse?)
            12 -> viewModel.cart.j(it as CartResult?)
            13 -> {
                val ex = it as Throwable?
                if (ex is TokenRefreshInterceptor.HttpException) {
                    viewModel.evaluationFailed.j(true)
                }
            }
            14 -> {
                // The cast is non-null. An order takes priority, the mix-payment response is used
                // only when there is no order, and when both are null nothing happens.
                val response = it as PaymentResponse
                if (response.order != null) {
                    viewModel.order.j(response.order)
                    val order = response.order!!
                    var currencyCode = ""
                    val cart = viewModel.cart.d()
                    if (cart != null) {
                        currencyCode = cart.currencyISO ?: ""
                    }
                    AnalyticsTracker.trackPurchase(
                        order,
                        currencyCode,
                        AppUtils.formatDateTimeIso(Date()),
                        PaymentType.Thomcoins
                    )
                } else if (response.mixPaymentResponse != null) {
                    // A mixed payment response with no order marks the step confirmed, flags the
                    // OTP as expired and stops the paying state.
                    viewModel.belnefenConfirmed.j(true)
                    viewModel.belnefenOtpExpired.j(true)
                    viewModel.paying.j(false)
                }
            }
            15 -> viewModel.stcPaymentResult.j(it as STCPaymentResult?)
            16 -> {
                val transaction = it as PaymentTransaction
                // CREATED is only logged, COMPLETED asks for an OTP, REJECTED and TIMEOUT end the
                // payment, and any other status is ignored.
                when (transaction.status) {
                    TransactionStatus.CREATED -> Logger.debug(
                        "Transaction %s is created",
                        transaction.id
                    )
                    TransactionStatus.COMPLETED -> viewModel.belnefenOtpRequired.j(true)
                    TransactionStatus.REJECTED, TransactionStatus.TIMEOUT -> {
                        // The scheduled pendingAction is withdrawn from uiHandler so it no longer
                        // fires once the transaction has ended.
                        if (viewModel.pendingAction != null) {
                            viewModel.uiHandler.removeCallbacks(viewModel.pendingAction!!)
                        }
                        viewModel.paying.j(false)
                        viewModel.paymentTransaction.j(transaction)
                    }
                    else -> {}
                }
            }
            17 -> {
                // Unlike types 0 and 5, the value is cast non-null here and the purchase is
                // tracked as an EWALLET payment.
                viewModel.order.j(it as Order)
                var currencyCode = ""
                val cart = viewModel.cart.d()
                if (cart != null) {
                    currencyCode = cart.currencyISO ?: ""
                }
                AnalyticsTracker.trackPurchase(
                    it as Order,
                    currencyCode,
                    AppUtils.formatDateTimeIso(Date()),
                    PaymentType.EWALLET
                )
            }
            else -> {
                // Reached for any type outside 0 to 17; the value must be a non-null CartResult.
                val cart = it as CartResult
                viewModel.loadCart()
                viewModel.refreshCheckoutState()

                val coupon = cart.discount_coupon
                if (coupon != null) {
                    AnalyticsTracker.trackCouponAdded(coupon)
                }
                val limitCount = coupon?.limitCount
                // The coupon counts as used up when its limit is at or below the used count, for
                // example limitCount 5 with usedCount 5; a null coupon or a null limit never
                // counts as used up.
                val limitReached = coupon != null && limitCount != null &&
                        limitCount.toInt() <= coupon.usedCount
                if (limitReached) {
                    viewModel.belnefenSuccess.j(true)
                } else {
                    // The stored list is modified in place and posted again
                    val currentCoupons = if (viewModel.coupons.d() == null) {
                        ArrayList<Coupon>()
                    } else {
                        viewModel.coupons.d() as ArrayList<Coupon>
                    }
                    // A coupon already in the list changes nothing. Otherwise it is appended and
                    // the whole list is reversed, so with [A] adding B gives [A, B] then [B, A],
                    // and validationFailed is raised.
                    if (!ListUtils.contains(currentCoupons, coupon)) {
                        if (coupon != null) {
                            currentCoupons.add(coupon)
                        }
                        Collections.reverse(currentCoupons)
                        viewModel.coupons.j(currentCoupons)
                        viewModel.validationFailed.j(true)
                    }
                }
            }
        }
    }

    override fun run() {
        // Completion of the Rx source ends the cart loading state.
        viewModel.cartLoading.j(false)
    }
}
