/*
 * Holds the order screen's state as observable fields and runs the two order requests behind it.
 * loadOrders fetches the first page and splits it by isAlert: alert orders go to openOrders and
 * the rest to the inherited orders field. loadState.hidden blocks a second load until the first
 * one ends. updateOrderStatus sends one reorder2 request and updates submitting and error around
 * it. init starts the first load on creation, and onCleared cancels whatever is still running
 * through the shared disposables.
 */
package app.orders

import androidx.lifecycle.r_2 as MutableLiveData
import app.callbacks.CheckoutViewModel
import com.garritra.models.Order
import io.reactivex.disposables.Disposable

class OrdersViewModel : CheckoutViewModel() {

    /**
     * Holds the last order given to updateOrderStatus; it is set before the request and kept after
     * it ends.
     */
    var selectedOrderId: Int? = null

    @JvmField val openOrders = MutableLiveData<List<Order>>()

    @JvmField val closedOrders = MutableLiveData<List<Order>>()

    @JvmField val cancelVisible = MutableLiveData<Boolean>()

    @JvmField val emptyVisible = MutableLiveData<Boolean>()

    @JvmField val retryVisible = MutableLiveData<Boolean>()

    @JvmField val ordersLoading = MutableLiveData<Boolean>()

    @JvmField val refreshing = MutableLiveData<Boolean>()

    val filterVisible = MutableLiveData<Boolean>()

    @JvmField val error = MutableLiveData<Boolean>()

    @JvmField val detailsVisible = MutableLiveData<Boolean>()

    @JvmField val buttonsVisible = MutableLiveData<Boolean>()

    @JvmField val noticeVisible = MutableLiveData<Boolean>()

    @JvmField val message = MutableLiveData<String>()


    @JvmField val submitting = MutableLiveData<Boolean>()

    init {
        loadOrders()
    }

    override fun onCleared() {
        // Clearing disposes requests still in flight; RxJava still runs loadOrders' doFinally on
        // that disposal.
        disposables.clear()

        openOrders.j(null)
        closedOrders.j(null)
        cancelVisible.j(null)
        emptyVisible.j(null)
        retryVisible.j(null)
        ordersLoading.j(null)
        refreshing.j(null)
        filterVisible.j(null)
        error.j(null)
        detailsVisible.j(null)
        buttonsVisible.j(null)
        noticeVisible.j(null)
        message.j(null)
        submitting.j(null)
        selectedOrderId = null
        super.onCleared()
    }

    fun loadOrders() {
        // loadState.hidden serves as the in-flight flag: it is set here and reset in doFinally, so
        // a call during a running load returns at once.
        if (!loadState.hidden) {
            // limit is cleared before the request, so every call fetches the first page.
            loadState.limit = null
            loadState.hidden = true

            ordersLoading.j(true)
            error.j(false) // a new load hides the last failure
            disposables.add(interactor.getOrders2(loadState.limit)
                // The first page also marks whether the last closed order waits for its rating.
                .doOnSuccess(OrdersCallback(this, 4)).map { it.partition(Order::isAlert) }
                .doFinally {
                    // doFinally runs after success, failure or disposal, so the spinners stop and
                    // the guard reopens in each case.
                    ordersLoading.j(false)
                    loadState.hidden = false
                    refreshing.j(false)
                }
                .subscribe({ (openOrders, closedOrders) ->
                    // The oldest order of the page is where the next page starts (last_id).
                    loadState.limit = (openOrders + closedOrders).minOfOrNull { it.id }
                    this.openOrders.j(openOrders)
                    // The non-alert part goes to orders, which the fragment merges by id, not to
                    // closedOrders.
                    this.orders.j(closedOrders)
                }, {
                    // A failure only flags error; the lists keep their last values.
                    error.j(true)
                })
            )
        }
    }

    fun updateOrderStatus(orderId: Int?, cancel: Boolean) {
        val userId = userManager.currentUserId()
        // Without an order id or a logged-in user, nothing is sent and error is flagged at once.
        if (orderId != null && userId != null) {
            selectedOrderId = orderId
            // kept so the error handler can release this request
            var subscription: Disposable? = null
            submitting.j(true)
            disposables.add(interactor.reorder2(userId, orderId, cancel)
                .doOnSubscribe { subscription = it }
                .doOnSubscribe {
                    // This runs at subscription, so a previous failure is hidden as soon as the
                    // new request starts.
                    error.j(false)
                }
                .subscribe({
                    // Success only ends the submitting state; no list is changed here.
                    submitting.j(false)
                }, {
                    submitting.j(false)
                    subscription?.dispose()
                    showError()
                }))
        } else {
            error.j(true)
        }
    }

    fun showError() {
        error.j(true)
    }

}
