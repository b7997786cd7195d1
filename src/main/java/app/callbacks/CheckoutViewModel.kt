/*
 * Holds the state for a checkout and order-evaluation screen and fetches that state through
 * ShopRepository. Each load or submit method follows the same pattern. It may set loading,
 * subscribes to a repository or API stream, and passes this view model plus an integer code to
 * ViewModelCallback handlers. It then adds the subscription to the shared disposables bag so
 * onCleared can dispose of all of them at once. The three evaluation fields must be set before
 * calling either submit method, because each submit copies them into its request at call time.
 * Construction already starts loadCreditCards.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.r_2
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.session.UserManager
import app.recycler.ListFilter
import app.ui.AppUtils
import app.ui.FlowableSubscribeTransformer
import app.ui.SingleSubscribeTransformer
import app.callbacks2.MultiDispatcher
import app.callbacks2.STCPayMapper
import app.callbacks2.SwitchCallback
import app.callbacks2.CallbackDispatcher
import com.garritra.R
import com.garritra.models.Coupon
import com.garritra.models.CreditCard
import com.garritra.models.DefaultPayment
import com.garritra.models.Evaluation
import com.garritra.models.EvaluationType
import com.garritra.models.Ewallet
import com.garritra.models.ItemEvaluation
import com.garritra.models.NewCreditCard
import com.garritra.models.Order
import com.garritra.models.PaymentTransaction
import com.garritra.models.PaymentType
import com.garritra.models.PointsSummary
import com.garritra.models.Profile
import com.garritra.models.Store
import com.garritra.models.StoreOrDeliveryEvaluation
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity
import operators.ChainedObservable
import operators.ConvertedObservable
import operators.MappedObservable
import disposables.DisposableBag
import observers.CallbackObserver
import functions.Functions
import shared.DeliveryEvaluatedConsumer
import java.util.Objects

open class CheckoutViewModel(
    @JvmField val interactor: ShopRepository,
    @JvmField val userManager: UserManager
) : ViewModel() {

    /**
     * These optional detail sections are copied into every Evaluation that the submit methods
     * build. If any one of them is non-null, the submission counts as evaluated.
     */
    @JvmField var storeEvaluation: StoreOrDeliveryEvaluation? = null
    @JvmField var deliveryEvaluation: StoreOrDeliveryEvaluation? = null
    @JvmField var itemEvaluations: List<ItemEvaluation>? = null
    /**
     * This bag collects every subscription started in this class, and onCleared disposes of it
     * once.
     */
    @JvmField var disposables: DisposableBag
    /**
     * Its hidden flag serves as the one-shot guard for loadStoreList.
     */
    @JvmField val loadState: ListFilter

    @JvmField val creditCard: r_2<CreditCard>
    @JvmField val evaluationType: r_2<EvaluationType>

    @JvmField val orders: r_2<List<Order>>
    @JvmField val ewallet: r_2<Ewallet>
    @JvmField val pointsSummary: r_2<PointsSummary>
    @JvmField val store: r_2<Store>
    val coupon: r_2<Coupon>
    @JvmField val errorMessage: r_2<String>
    @JvmField val profile: r_2<Profile>
    @JvmField val creditCards: r_2<List<CreditCard>>
    /**
     * onCleared resets these Boolean signal holders, and most value holders above, to null.
     */
    @JvmField val orderMissing: r_2<Boolean>
    @JvmField val evaluationSent: r_2<Boolean>
    @JvmField val evaluationFailed: r_2<Boolean>
    @JvmField val paymentSaved: r_2<Boolean>
    @JvmField val cardSaved: r_2<Boolean>
    @JvmField val loading: r_2<Boolean>
    @JvmField val storeLoaded: r_2<Boolean>
    val profileLoaded: r_2<Boolean>
    val couponsLoaded: r_2<Boolean>
    @JvmField val ewalletLoaded: r_2<Boolean>
    @JvmField val storesLoaded: r_2<Boolean>
    @JvmField val pointsLoaded: r_2<Boolean>
    @JvmField val cardsLoaded: r_2<Boolean>
    @JvmField val evaluationTypesLoaded: r_2<Boolean>

    /**
     * Every holder is assigned before loadCreditCards runs. That call writes loading and hands
     * this instance to its callbacks, so calling it earlier would reach fields that are not yet
     * initialized.
     */
    init {
        this.disposables = DisposableBag(0)
        this.loadState = ListFilter()
        this.creditCard = r_2()
        this.evaluationType = r_2()
        this.orders = r_2()
        this.ewallet = r_2()
        this.pointsSummary = r_2()
        this.store = r_2()
        this.coupon = r_2()
        this.errorMessage = r_2()
        this.profile = r_2()
        this.creditCards = r_2()
        this.orderMissing = r_2()
        this.evaluationSent = r_2()
        this.evaluationFailed = r_2()
        this.paymentSaved = r_2()
        this.cardSaved = r_2()
        this.loading = r_2()
        this.storeLoaded = r_2()
        this.profileLoaded = r_2()
        this.couponsLoaded = r_2()
        this.ewalletLoaded = r_2()
        this.storesLoaded = r_2()
        this.pointsLoaded = r_2()
        this.cardsLoaded = r_2()
        this.evaluationTypesLoaded = r_2()
        this.loadCreditCards()
    }

    /**
     * This no-argument constructor takes both dependencies from their getInstance accessors.
     */
    constructor() : this(
        ShopRepository.getInstance(),
        UserManager.getInstance()
    )

    /**
     * The subscriptions are disposed first, so no callback can write after the holders are reset.
     * Then the evaluation parts are dropped and most holders are nulled. pointsSummary,
     * creditCards, cardSaved, ewalletLoaded, storesLoaded, pointsLoaded, cardsLoaded and
     * evaluationTypesLoaded keep their values.
     */
    public override fun onCleared() {
        this.disposables.dispose()
        this.storeEvaluation = null
        this.deliveryEvaluation = null
        this.itemEvaluations = null
        this.creditCard.value = null
        this.evaluationType.value = null
        this.orders.value = null
        this.ewallet.value = null
        this.store.value = null
        this.coupon.value = null
        this.orderMissing.value = null
        this.evaluationSent.value = null
        this.evaluationFailed.value = null
        this.paymentSaved.value = null
        this.loading.value = null
        this.storeLoaded.value = null
        this.profileLoaded.value = null
        this.couponsLoaded.value = null
        this.errorMessage.value = null
        this.profile.value = null
    }

    /**
     * Unlike most loaders, this one leaves loading untouched. Success goes to callback 8 and
     * errors go to callback 9.
     */
    fun loadProfile() {
        val c_ = this.interactor.getProfile2()
            .subscribe(ViewModelCallback(this, 8), ViewModelCallback(this, 9))

        this.disposables.add(c_)
    }

    /**
     * This subscribes to the repository's getCreditCards2 stream. showDetails is handed to the
     * StoreDetailsObserver that receives success, and callback 15 is attached with doFinally.
     */
    fun loadPointsSummary(showDetails: Boolean) {
        this.loading.value = true
        val c_ = this.interactor.getCreditCards2()
            .doFinally(ViewModelCallback(this, 15))
            .subscribe(StoreDetailsObserver(this, showDetails), ViewModelCallback(this, 16))

        this.disposables.add(c_)
    }

    /**
     * This calls the API object directly, so the result passes through
     * MultiDispatcher.ewalletMapper and FlowableSubscribeTransformer before it reaches callbacks 6
     * and 7.
     */
    fun loadEwallet() {
        this.loading.value = true
        val disp = this.interactor.createApi().getEwalletBalance()
            .map(MultiDispatcher.ewalletMapper)
            .compose(FlowableSubscribeTransformer.INSTANCE)
            .doFinally(ViewModelCallback(this, 5))
            .subscribe(ViewModelCallback(this, 6), ViewModelCallback(this, 7))

        this.disposables.add(disp)
    }

    /**
     * This requests data for the given id through getStoreInfo. Callback 10 is attached with
     * doFinally, and 11 and 12 receive the result.
     */
    fun loadOrder(id: Int) {
        this.loading.value = true

        val disp = this.interactor.getStoreInfo(id)
            .doFinally(ViewModelCallback(this, 10))
            .subscribe(ViewModelCallback(this, 11), ViewModelCallback(this, 12))

        this.disposables.add(disp)
    }

    /**
     * The user's chosen store is returned first, and the store on the delivery address is the
     * fallback. With no chosen store and no address, the result is null. With no chosen store and
     * an address whose store is S, the result is S.
     */
    fun getSelectedStore(): Store? {
        var store: Store? = this.userManager.getStore()
        if (store == null) {
            val deliveryAddress = this.userManager.getDeliveryAddress()
            if (deliveryAddress != null) {
                store = deliveryAddress.store
            } else {
                store = null
            }
        }

        return store
    }

    /**
     * When responseError is null or empty, the text is built from responseCode, and the !! throws
     * if that code is null too. Known error keys map to fixed strings. Any unknown key gets the
     * generic unexpected-error text. Example: with responseError null and responseCode "05", the
     * result is the generic text followed by ": 05".
     */
    fun getTransactionErrorText(context: Context, transaction: PaymentTransaction): String {
        if (transaction.responseError.isNullOrEmpty()) {
            return buildErrorMessage(context, transaction.responseCode!!)
        } else {
            when (transaction.responseError) {
                "format_error" -> return context.getString(R.string.transaction_format_error)
                "3ds_failed" -> return context.getString(R.string.transaction_3ds_failed)
                "unexpected_error" -> {
                    val responseCode = transaction.responseCode
                    if (responseCode.isNullOrEmpty()) {
                        return context.getString(R.string.transaction_unexpected_error)
                    }
                    return buildErrorMessage(context, responseCode)
                }
                "invalid_card_number" -> return context.getString(R.string.transaction_invalid_card_number)
                "card_expired" -> return context.getString(R.string.transaction_card_expired)
                "3ds_not_completed_in_15_minutes" -> return context.getString(R.string.transaction_3ds_not_completed_in_15_minutes)
                "insufficient_funds" -> return context.getString(R.string.transaction_insufficient_funds)
                "transaction_not_permitted" -> return context.getString(R.string.transaction_not_permitted)
                "declined_do_not_honour" -> return context.getString(R.string.transaction_declined_do_not_honour)
                else -> return context.getString(R.string.transaction_unexpected_error)
            }
        }
    }

    /**
     * The code is appended after a colon and space to the generic unexpected-error text.
     */
    fun buildErrorMessage(context: Context, errorCode: String): String {
        return "${context.getString(R.string.transaction_unexpected_error)}: $errorCode"
    }

    /**
     * This subscribes to the same getProfile2 stream as loadProfile, but with callbacks 0 and 1.
     */
    fun loadCoupons() {
        val c_ = this.interactor.getProfile2()
            .subscribe(ViewModelCallback(this, 0), ViewModelCallback(this, 1))

        this.disposables.add(c_)
    }

    /**
     * Without an order id, this only sets orderMissing and sends nothing. Here the second
     * Evaluation argument is an empty string, where submitDeliveryEvaluation passes
     * deliveryRating. evaluationSent becomes true before the request is issued, not when it
     * succeeds.
     */
    fun submitOrderEvaluation(order: r_2<Order>, rating: String, body: String?) {
        val id = order.value?.id
        if (id == null) {
            this.orderMissing.value = true
            return
        } else {
            val evaluation = Evaluation(rating, "", body, storeEvaluation, deliveryEvaluation, itemEvaluations)

            // This is true when any of the three detail sections was supplied. It is passed with
            // the order and rating to OrderEvaluatedConsumer.
            val evaluated = storeEvaluation != null ||
                    deliveryEvaluation != null ||
                    itemEvaluations != null
            this.evaluationSent.value = true
            val disp = this.disposables
            val repo = this.interactor
            val response = repo.createApi().evaluateOrder(id, evaluation)
            // The response passes through a mapping step and a conversion step before the
            // transformer. Callback 20 is attached at subscription time, and callback 21 handles
            // errors.
            val mapped = MappedObservable(response, com.garvatro.android_sdk.network.utils.RepositoryCallbacks.ORDER_EVALUATION_PASS_THROUGH)
            val single = ConvertedObservable(mapped, SwitchCallback.ORDER_RESULT_MAPPER)
                .compose(FlowableSubscribeTransformer.INSTANCE)
            val onSubscribe = ViewModelCallback(this, 20)
            val callback = OrderEvaluatedConsumer(order, this, rating, evaluated)
            val onError = ViewModelCallback(this, 21)
            val observer = CallbackObserver(callback, onError)
            Objects.requireNonNull(observer, "observer is null")

            // Subscribes the observer with the side callback attached.
            try {
                single.subscribeObserver(ChainedObservable.Subscriber(observer, onSubscribe))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                // A NullPointerException from subscribing is rethrown unchanged. Fatal errors are
                // rethrown by AppUtils.rethrowIfFatal. Any other throwable is wrapped in a
                // NullPointerException with it as the cause, so callers see a single exception
                // type.
                AppUtils.rethrowIfFatal(e)
                val nullPointerException = NullPointerException("subscribeActual failed")
                nullPointerException.initCause(e)
                throw nullPointerException
            }
            // The observer is added only after subscribing succeeds, so onCleared can dispose of
            // it. If subscribing throws, it is never added.
            disp.add(observer)
        }
    }

    /**
     * This follows the same flow as submitOrderEvaluation, with these differences. deliveryRating
     * is filled in, evaluateDeliveryOrder is called with its own mapping pair, callbacks 22 and 23
     * are used, and DeliveryEvaluatedConsumer also receives deliveryRating.
     */
    fun submitDeliveryEvaluation(order: r_2<Order>, rating: String, deliveryRating: String, body: String?) {
        val id = order.value?.id
        if (id == null) {
            this.orderMissing.value = true
            return
        } else {
            val evaluation = Evaluation(rating, deliveryRating, body, storeEvaluation, deliveryEvaluation, itemEvaluations)

            val evaluated = storeEvaluation != null ||
                    deliveryEvaluation != null ||
                    itemEvaluations != null
            this.evaluationSent.value = true
            val disp = this.disposables
            val repo = this.interactor
            val response = repo.createApi().evaluateDeliveryOrder(id, evaluation)
            val mapped = MappedObservable(response, MultiDispatcher.fallbackBundler)
            val single = ConvertedObservable(mapped, STCPayMapper.FALLBACK_REPACKAGER)
                .compose(FlowableSubscribeTransformer.INSTANCE)
            val onSubscribe = ViewModelCallback(this, 22)
            val callback = DeliveryEvaluatedConsumer(order, this, rating, deliveryRating, evaluated)
            val onError = ViewModelCallback(this, 23)
            val observer = CallbackObserver(callback, onError)
            Objects.requireNonNull(observer, "observer is null")

            // Subscribes the observer with the side callback attached.
            try {
                single.subscribeObserver(ChainedObservable.Subscriber(observer, onSubscribe))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.rethrowIfFatal(e)
                val nullPointerException = NullPointerException("subscribeActual failed")
                nullPointerException.initCause(e)
                throw nullPointerException
            }
            disp.add(observer)
        }
    }

    /**
     * loadState.hidden works as a latch. The first call sets it and fetches getOrders2(null), and
     * later calls do nothing while it stays true. Nothing in this class resets it.
     */
    fun loadStoreList() {
        val state = this.loadState
        val hidden = state.hidden

        if (!hidden) {
            state.hidden = true

            val disp = this.disposables
            val single = this.interactor.getOrders2(null)
            val onSubscribe = ViewModelCallback(this, 17)
            // Callback 18 receives the result and callback 19 receives errors. Callback 17 is
            // attached at subscription time through ChainedObservable.Subscriber.
            val observer = CallbackObserver(ViewModelCallback(this, 18), ViewModelCallback(this, 19))
            Objects.requireNonNull(observer, "observer is null")

            // Subscribes the observer with the side callback attached.
            try {
                single.subscribeObserver(ChainedObservable.Subscriber(observer, onSubscribe))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.rethrowIfFatal(e)
                val nullPointerException = NullPointerException("subscribeActual failed")
                nullPointerException.initCause(e)
                throw nullPointerException
            }
            disp.add(observer)
        }
    }

    /**
     * This starts EnhancedEvaluationActivity with the order, both ratings and the body as extras
     * under fixed keys. Both order and body may be null.
     */
    fun openEnhancedEvaluation(context: Context, order: Order?, foodRaiting: String, deliveryRaiting: String, body: String?) {
        val intent = Intent(context, EnhancedEvaluationActivity::class.java).putExtra("ORDER", order).putExtra("EXTRA_RATING", foodRaiting).putExtra("EXTRA_DELIVERY_RATING", deliveryRaiting).putExtra("EXTRA_BODY", body)
        context.startActivity(intent)
    }

    /**
     * With an existing card and a new one, the new card's brand, name, last four digits and expiry
     * are copied into the existing card in place. The same object is returned. With an existing
     * card and a null newCard, that card is returned unchanged.
     */
    fun updateCreditCard(newCard: NewCreditCard?, currentCard: CreditCard?): CreditCard {
        if (currentCard != null) {
            if (newCard != null) {
                currentCard.brand = newCard.brand
                currentCard.name = newCard.name
                currentCard.lastFour = newCard.lastFour
                currentCard.expiry = newCard.expiry
                currentCard.id = Int.MIN_VALUE
                currentCard.default = true
            }
            return currentCard
        }

        // Without an existing card, newCard must be non-null, or the !! throws. A fresh CreditCard
        // is then built with id Int.MIN_VALUE, default true and an empty fourth argument.
        val card = newCard!!
        val type = card.brand
        val name = card.name
        val lastFour = card.lastFour
        val expiry = card.expiry
        return CreditCard(Int.MIN_VALUE, type, expiry, "", lastFour, name, default = true)
    }

    /**
     * For a null profile, nothing happens. Otherwise the profile is changed before the request is
     * sent, so its default card and payment type are already updated locally when the call starts.
     * A null card clears defaultCreditCardId.
     */
    fun setDefaultPayment(p: Profile?, card: CreditCard?, paymentType: PaymentType) {
        if (p != null) {

            p.defaultCreditCardId = card?.id
            p.defaultCreditCard = card
            p.paymentType = paymentType

            this.loading.value = true

            val disp = this.disposables
            val repo = this.interactor
            val defaultPayment = DefaultPayment(p.defaultCreditCardId, p.paymentType)
            // The !! throws if putDefaultPayment returns null.
            val completable = repo.createApi().putDefaultPayment(defaultPayment)!!
                .map(STCPayMapper.PAYMENT_MAPPER)
                .compose(SingleSubscribeTransformer.INSTANCE)
            val tw = ViewModelCallback(this, 13)
            val emptyConsumer = Functions.EMPTY_CONSUMER
            val emptyAction = Functions.EMPTY_ACTION
            // Callback 13 is given to subscribeFull among empty consumers and actions. Success
            // then goes to CallbackDispatcher with the profile, and errors go to callback 14.
            val pendingAction = completable.subscribeFull(emptyConsumer, emptyConsumer, emptyAction, emptyAction, tw, emptyAction)

            val tapWrapper = pendingAction.subscribe(CallbackDispatcher(this, p), ViewModelCallback(this, 14))
            disp.add(tapWrapper)
        }

    }

    /**
     * This subscribes to getPointsSummary2 with callback 2 on doFinally and callbacks 3 and 4 for
     * the result. Because init calls it, it runs once for every view model.
     */
    fun loadCreditCards() {
        this.loading.value = true
        val c_ = this.interactor.getPointsSummary2()
            .doFinally(ViewModelCallback(this, 2))
            .subscribe(ViewModelCallback(this, 3), ViewModelCallback(this, 4))

        this.disposables.add(c_)
    }

}
