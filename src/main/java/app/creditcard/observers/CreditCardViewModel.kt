/*
 * Holds the credit card top-up state as LiveData that the screen observes, with one field per
 * server error outcome. Construction starts loadEwallet and loadPointsSummary(false) at once.
 * topUp marks loading, then sends the top-up request for either the saved card or a newly entered
 * one. It subscribes a CallbackDispatcher and a TopupErrorHandler to the result.
 * handleValidationError maps a failed request to at most one of the error fields, and onCleared
 * drops the subscriptions in disposables before nulling the main state fields.
 */
package app.creditcard.observers

import androidx.lifecycle.MutableLiveData
import app.callbacks.CheckoutViewModel
import app.callbacks2.CallbackDispatcher
import app.callbacks2.ObserverHelper
import app.ui.FlowableSubscribeTransformer
import auth.TokenRefreshInterceptor
import com.google.gson.Gson
import com.garritra.models.NewCreditCard
import com.garritra.models.PaymentType
import com.garritra.models.STCPayTopupResult
import com.garritra.models.ThreeDSEwalletObject
import com.garritra.models.ThreeDSEwalletPaymentObject
import com.garritra.models.errors.AmountErrorObject
import com.garritra.models.errors.AmountValueObject
import com.garritra.models.errors.ErrorObject
import com.garritra.models.errors.ErrorResponse
import logging.Logger
import network.HttpException
import reflection2.GenericHolder

class CreditCardViewModel : CheckoutViewModel() {
    /**
     * The two amount fields carry the server's AmountValueObject from an amount error rather than
     * a true flag.
     */
    val amountAboveMax = MutableLiveData<AmountValueObject>()
    val amountBelowMin = MutableLiveData<AmountValueObject>()
    /**
     * handleValidationError only ever sets these Boolean flags to true, and no code in this class
     * sets any of them to false.
     */
    var customerInformationIncomplete = MutableLiveData<Boolean>()
    var customerNotActivated = MutableLiveData<Boolean>()
    val genericError = MutableLiveData<Boolean>()
    var insufficientFund = MutableLiveData<Boolean>()
    var invalidOtpRequestNewOtp = MutableLiveData<Boolean>()
    /**
     * topUp sets this to true through ObserverHelper before the request is built.
     */
    @JvmField val loadingState = androidx.lifecycle.r_2<Boolean>()
    /**
     * When this is non-null, topUp pays with this card's token and details and sends no saved card
     * id.
     */
    @JvmField var newCreditCard = androidx.lifecycle.r_2<NewCreditCard>()
    val paymentInvalid = MutableLiveData<Boolean>()
    var paymentExpired = MutableLiveData<Boolean>()
    var serviceUnavailable = MutableLiveData<Boolean>()
    var stcPayCustomerNotFound = MutableLiveData<Boolean>()
    @JvmField val topupResult = MutableLiveData<STCPayTopupResult>()
    var stcPayDisabled = MutableLiveData<Boolean>()
    @JvmField val threeDsEwalletObject = androidx.lifecycle.r_2<ThreeDSEwalletObject>()
    @JvmField val threeDsEwalletPaymentObject = androidx.lifecycle.r_2<ThreeDSEwalletPaymentObject>()
    var transactionStatusRejected = MutableLiveData<Boolean>()
    var transactionStatusTimeout = MutableLiveData<Boolean>()

    init {
        loadEwallet()
        loadPointsSummary(false)
    }

    /**
     * Clearing disposables comes before the fields are nulled, so subscriptions started by topUp
     * are dropped first.
     */
    public override fun onCleared() {
        disposables.clear()
        creditCards.value = null
        genericError.value = null
        loadingState.value = null
        paymentInvalid.value = null
        amountBelowMin.value = null
        amountAboveMax.value = null
        newCreditCard.value = null
        threeDsEwalletPaymentObject.value = null
        super.onCleared()
    }

    fun handleValidationError(throwable: Throwable, errorBody: String?) {
        when (throwable) {
            is TokenRefreshInterceptor.RefreshException -> {
                // A failed token refresh goes to the inherited evaluationFailed flag instead of
                // genericError.
                evaluationFailed.value = true
            }
            is HttpException -> {
                // Only a 422 has its body parsed. Any other HTTP code, like any non-HTTP
                // throwable, ends in genericError.
                if (throwable.code == 422) {
                    if (errorBody == null) {
                        genericError.value = true
                        return
                    }

                    // A malformed body or an empty error list throws here. It is logged and shown
                    // as genericError.
                    try {
                        // Gson parses the body into ErrorResponse, and only its errors part is
                        // used.
                        val errors = Gson().fromJson(errorBody, ErrorResponse::class.java).errors
                        if (errors == null) {
                            genericError.value = true
                            return
                        }

                        // Only the first base error is read, and base errors take precedence over
                        // amount errors. An unknown error string, or a body whose base and amount
                        // are both null, sets no field at all.
                        if (errors.base != null) {
                            val errorObject: ErrorObject = errors.base[0]
                            val errorType = errorObject.error
                            when {
                                errorType == "payment_invalid" -> {
                                    paymentInvalid.value = true
                                }
                                errorType == "stc_pay_customer_not_found" -> {
                                    stcPayCustomerNotFound.value = true
                                }
                                // This string and service_unavailable both raise the same
                                // serviceUnavailable flag.
                                errorType == "stc_pay_service_unavailable" -> {
                                    serviceUnavailable.value = true
                                }
                                errorType == "stc_pay_disabled" -> {
                                    stcPayDisabled.value = true
                                }
                                errorType == "invalid_otp_request_new_otp" -> {
                                    invalidOtpRequestNewOtp.value = true
                                }
                                errorType == "payment_expired" -> {
                                    paymentExpired.value = true
                                }
                                errorType == "insufficient_fund" -> {
                                    insufficientFund.value = true
                                }
                                errorType == "customer_information_incomplete" -> {
                                    customerInformationIncomplete.value = true
                                }
                                errorType == "customer_not_activated" -> {
                                    customerNotActivated.value = true
                                }
                                errorType == "transaction_status_rejected" -> {
                                    transactionStatusRejected.value = true
                                }
                                errorType == "transaction_status_timeout" -> {
                                    transactionStatusTimeout.value = true
                                }
                                errorType == "service_unavailable" -> {
                                    serviceUnavailable.value = true
                                }
                            }
                        } else if (errors.amount != null) {
                            // Only the first amount error is read, and its value object is handed
                            // on unchanged. Error strings other than the two below are ignored.
                            val amountError: AmountErrorObject = errors.amount[0]
                            val errorType = amountError.error
                            when {
                                errorType == "amount_below_min" -> {
                                    amountBelowMin.value = amountError.value
                                }
                                errorType == "amount_above_max" -> {
                                    amountAboveMax.value = amountError.value
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(e, "handleValidationError()")
                        genericError.value = true
                    }
                } else {
                    genericError.value = true
                }
            }
            else -> {
                genericError.value = true
            }
        }
    }

    fun topUp(amount: Int, cvv: String) {
        // loadingState turns true before the request is built, and the returned holder is shared
        // by ObserverWrapper and TopupErrorHandler.
        val holder: GenericHolder<*> = ObserverHelper.setValueAndCreateHolder(loadingState, true)
        // With newCreditCard null, the saved creditCard id is sent with an empty name and token
        // and both flags false. With a new card, the id is null and the card's name, token, isMada
        // and isSave are sent instead.
        val observerWrapper =
                ObserverWrapper.wrap(
                        holder,
                        1,
                        interactor.createApi().topup(
                                if (newCreditCard.value == null) creditCard.value?.id else null,
                                amount,
                                PaymentType.CREDIT_CARD,
                                newCreditCard.value?.name ?: "",
                                newCreditCard.value?.token ?: "",
                                cvv,
                                newCreditCard.value?.isMada ?: false,
                                newCreditCard.value?.isSave ?: false
                        )
                                .map(com.garvatro.android_sdk.network.utils.RepositoryCallbacks.TOP_UP_PASS_THROUGH)
                                .compose(FlowableSubscribeTransformer.INSTANCE)
                )
        // The subscription goes into disposables so that onCleared can clear it. The cvv is passed
        // both in the request and to CallbackDispatcher.
        disposables.add(
                observerWrapper
                        .subscribe(
                                CallbackDispatcher(this, cvv),
                                TopupErrorHandler(this, holder, 2)
                        )
        )
    }
}
