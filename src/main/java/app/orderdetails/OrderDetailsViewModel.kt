package app.orderdetails

import androidx.lifecycle.r_2
import app.callbacks.CheckoutViewModel
import app.callbacks2.CallbackDispatcher
import app.callbacks2.EventCallback
import app.cart.ErrorBodyCapture
import com.garritra.models.Order
import com.garritra.models.TrackDeliveryResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import reflection2.GenericHolder
import tk.k_2
import java.util.concurrent.TimeUnit

/**
 * The order details screen: the order passed in the intent, its refreshed state, the driver's
 * position while a delivery can be tracked, reorder, car-arrival notice and invoice request. The
 * callbacks that write the flags below are OrderDetailsCallbacks (by kind), EventCallback and
 * CallbackDispatcher kind 18; the evaluation flags come from the base view model.
 */
class OrderDetailsViewModel : CheckoutViewModel() {

    /** The order the screen was opened with; its id drives every request. */
    var order: Order? = null

    @JvmField val currentOrder = r_2<Order>()
    @JvmField val trackDeliveryResponse = r_2<TrackDeliveryResponse>()
    @JvmField val currentDriverName = r_2<String>()
    @JvmField val error = r_2<Boolean>()
    @JvmField val connectionError = r_2<Boolean>()
    @JvmField val actionInProgress = r_2<Boolean>()
    @JvmField val carDeliveryNotified = r_2<Boolean>()
    @JvmField val invoiceRequested = r_2<Boolean>()
    @JvmField val reordered = r_2<Boolean>()
    @JvmField val authError = r_2<Boolean>()
    @JvmField val genericError = r_2<Boolean>()
    @JvmField val paymentPending = r_2<Boolean>()
    @JvmField val allItemsUnavailable = r_2<Boolean>()
    @JvmField val onlyCouponsInOrder = r_2<Boolean>()
    @JvmField val itemsUnavailableMessage = r_2<String>()

    /** Set while the screen is stopped; the status countdowns then leave the order alone. */
    var stopOrderFetch = false

    /** The pending order refresh, disposed when the screen pauses. */
    var disposable: Disposable? = null

    @JvmField var trackingDisposable: Disposable? = null

    fun requireOrder(): Order = order ?: throw IllegalStateException("order not set")

    /** Fetches the order again and shows it; errors show the retry view. */
    fun refreshOrder() {
        val id = requireOrder().id
        disposable?.dispose()
        loading.value = true
        @Suppress("UNCHECKED_CAST")
        val request = TrackDeliveryFunction(this, id, 0).apply(id) as k_2<Order>
        val d = request.subscribe(OrderDetailsCallbacks(this, 0), OrderDetailsCallbacks(this, 1))
        disposable = d
        disposables.add(d)
    }

    /** Polls the driver's position while the order stays trackable. */
    fun trackDelivery() {
        if (trackingDisposable?.isDisposed == false) return
        val id = requireOrder().id
        val tracking = OrderDetailsCallbacks(this, 6)
        @Suppress("UNCHECKED_CAST")
        val d = Observable.interval(0, TRACKING_PERIOD_SECONDS, TimeUnit.SECONDS)
            .takeWhile { tracking.test(it) }
            .concatMapSingle { (TrackDeliveryFunction(this, id, 1).apply(it) as k_2<TrackDeliveryResponse>).toSingle() }
            .subscribe(tracking, OrderDetailsCallbacks(this, 7))
        trackingDisposable = d
        disposables.add(d)
    }

    /**
     * Copies the order into the cart of the selected store. With addAvailable false the server
     * refuses when some items are gone (items_unavailable carries its message); true adds the rest.
     */
    fun loadOrder(addAvailable: Boolean) {
        val id = requireOrder().id
        val storeId = userManager.userId
        if (storeId == null) {
            genericError.value = true
            return
        }
        val errorBody = GenericHolder<String>()
        actionInProgress.value = true
        val d = interactor.reorder2(storeId, id, addAvailable)
            .d(ErrorBodyCapture(errorBody, 18))
            .c(OrderDetailsCallbacks(this, 4))
            .subscribe({ EventCallback(id, storeId, this).accept(it) }, CallbackDispatcher(this, errorBody))
        disposables.add(d)
    }

    companion object {
        const val TRACKING_PERIOD_SECONDS = 10L
    }
}
