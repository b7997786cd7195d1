/*
 * Loads the home screen's banners and menu, the user's last order and the order menu, and places a
 * reorder, publishing every outcome through LiveData fields. Construction loads coupons and home
 * data, then subscribes to cart-changed and order events from the event bus. Each request is an Rx
 * chain whose success, error and finally steps are handler objects built with this view model and
 * an index. Each chain's disposable joins the inherited disposables container, which onCleared
 * clears before it resets every field to null.
 */
package app.home.fragment

import androidx.lifecycle.r_2 as MutableLiveData
import app.callbacks.CheckoutViewModel
import app.events.CartChangedEvent
import app.events.EventBus
import app.events.OrderEvent
import app.ui.FlowableSubscribeTransformer
import logging.Logger
import app.reorder.ReorderSuccessHandler
import com.google.gson.Gson
import com.garritra.models.Banner
import com.garritra.models.Category
import com.garritra.models.Order
import com.garritra.models.errors.BadRequestResult
import io.reactivex.Single
import reflection2.GenericHolder

class HomeViewModel : CheckoutViewModel() {
    @JvmField val banners = MutableLiveData<List<Banner>>()
    @JvmField val categories = MutableLiveData<List<Category>>()
    @JvmField val order = MutableLiveData<Order>()
    @JvmField val showError = MutableLiveData<Boolean>()
    @JvmField val showLoading = MutableLiveData<Boolean>()
    @JvmField val showMaintenance = MutableLiveData<Boolean>()
    /**
     * Written only by handleBadRequest, and only for a maintenance body with a message.
     */
    val maintenanceMessage = MutableLiveData<String>()
    @JvmField val paymentPending = MutableLiveData<Boolean>()
    val showOrderError = MutableLiveData<Boolean>()
    @JvmField val allItemsUnavailable = MutableLiveData<Boolean>()
    @JvmField val sessionExpired = MutableLiveData<Boolean>()
    @JvmField val showProgress = MutableLiveData<Boolean>()
    @JvmField val itemsUnavailable = MutableLiveData<String>()
    @JvmField val orderInProgress = MutableLiveData<Boolean>()
    val orderCompleted = MutableLiveData<Boolean>()
    fun loadHomeData() {
        val userId = userManager.userId
        // A missing user id raises the maintenance flag here, while loadOrderMenu raises showError
        // in the same case.
        if (userId == null) {
            showMaintenance.value = true
            return
        }
        showError.value = false
        showMaintenance.value = false
        loading.value = true
        // Banner errors are printed and replaced by an empty list, so a banner failure alone never
        // fails the zip below.
        val bannersObservable = interactor.createApi().getBanners()
            .compose(FlowableSubscribeTransformer.INSTANCE).toSingle()
            .doOnError { error -> error.printStackTrace() }
            .onErrorReturnItem(emptyList())
        // Holds the menu's error body, which the error handler reads for a 400
        val subscription = GenericHolder<String>()
        val menuObservable = interactor.getMenu2(userId).d(app.cart.ErrorBodyCapture(subscription, 16))
        val adapter = HomeCombiner()
        // Zip emits only after both sources succeed. Example: banners fail and the menu succeeds,
        // giving (empty list, menu) to the success handler. A menu failure goes to the error
        // handler instead.
        val disposable = Single.zip(bannersObservable, menuObservable, adapter)
            .doFinally(HomeActionHandler(this, 4))
            .subscribe(HomeActionHandler(this, 5), HomeErrorHandler(this, subscription, 1))
        // Adding to the shared container lets onCleared cancel this request if it is still
        // running.
        disposables.add(disposable)
    }

    fun loadUserOrder() {
        // Both checks must pass; either failing returns without a request or any flag change.
        if (!userManager.hasOrder) {
            return
        }
        if (!userManager.isLoggedIn) {
            return
        }
        val orderObservable = interactor.getLastOrder2()
        // No loading flag is set and no finally step runs for this request, unlike the other
        // loads.
        val disposable = orderObservable.subscribe(HomeActionHandler(this, 6), HomeActionHandler(this, 7))
        disposables.add(disposable)
    }

    fun loadOrderMenu() {
        val userId = userManager.userId
        if (userId == null) {
            // Without a user id no request is made and only the error flag is shown.
            showError.value = true
            return
        }
        showError.value = false
        showMaintenance.value = false
        val subscription = GenericHolder<String>()
        // Set only after the user id check, so an early return leaves loading untouched.
        loading.value = true
        val disposable = interactor.getMenu2(userId).d(app.cart.ErrorBodyCapture(subscription, 17)).toSingle()
            .doFinally(HomeActionHandler(this, 2))
            .subscribe(HomeActionHandler(this, 3), HomeErrorHandler(this, subscription, 0))
        disposables.add(disposable)
    }

    /**
     * Only a body that parses with status "maintenance" and a non-null message sets
     * maintenanceMessage. Any other parsed body, or a null message, sets showError. A parse
     * exception is logged and sets showError.
     */
    fun handleBadRequest(message: String?) {
        // A null body is a generic error and is not parsed.
        if (message == null) {
            showError.value = true
            return
        }
        try {
            // Gson returns null for empty input, so the null check sends that case to showError.
            // Example: {"status":"maintenance","message":"Back soon"} sets maintenanceMessage,
            // while {"status":"error"} sets showError.
            val result = Gson().fromJson(message, BadRequestResult::class.java)
            if (result != null && result.status == "maintenance" && result.message != null) {
                maintenanceMessage.value = result.message
            } else {
                showError.value = true
            }
        } catch (e: Exception) {
            Logger.e(e, "handleBadRequest()")
            showError.value = true
        }
    }

    fun placeOrder(isAdmin: Boolean) {
        val userId = userManager.userId
        val currentOrder = order.value
        val orderId = currentOrder?.id
        // The reorder needs both the id of the order currently held in the order field and a user
        // id; if either is missing, no request is made.
        if (orderId != null && userId != null) {
            val subscription = GenericHolder<String>()
            // Raised before the request starts; the finally handler runs after either success or
            // error.
            orderInProgress.value = true
            val disposable = interactor.reorder2(userId, orderId, isAdmin).d(app.cart.ErrorBodyCapture(subscription, 18)).toSingle()
                .doFinally(HomeActionHandler(this, 8))
                .subscribe(ReorderSuccessHandler(orderId, userId, this), HomeErrorHandler(this, subscription, 2))
            disposables.add(disposable)
        } else {
            showOrderError.value = true
        }
    }

    fun showCartEmptyMessage() {
        // Sets the same flag as placeOrder's missing-id case, so an observer sees both cases as
        // one signal.
        showOrderError.value = true
    }

    override fun onCleared() {
        // Clearing first cancels pending requests before the fields are reset. clear() leaves the
        // container usable.
        disposables.clear()
        banners.value = null
        categories.value = null
        order.value = null
        showError.value = null
        showLoading.value = null
        showMaintenance.value = null
        maintenanceMessage.value = null
        paymentPending.value = null
        showOrderError.value = null
        allItemsUnavailable.value = null
        sessionExpired.value = null
        showProgress.value = null
        itemsUnavailable.value = null
        orderInProgress.value = null
        orderCompleted.value = null
        super.onCleared()
    }

    init {
        // The init block comes after all property initializers, so every LiveData field exists
        // before these calls write to them.
        loadCoupons()
        loadHomeData()
        // The handlers for both event types stay subscribed until onCleared clears the container.
        disposables.add(EventBus.ofType(CartChangedEvent::class.java).subscribe(HomeActionHandler(this, 0)))
        disposables.add(EventBus.ofType(OrderEvent::class.java).subscribe(HomeActionHandler(this, 1)))
    }
}
