/*
 * Holds the feedback screen's state and runs its three network requests: placed orders, nearby
 * stores and sending feedback. Each request first calls j(true) on loading, then builds a chain
 * from ShopRepository and hands its subscription to disposables through b. The results go to
 * FeedbackLoadCallback instances, which are told apart only by an integer code, and to
 * FeedbackSentCallback when a send succeeds. Each callback receives this view model. The
 * activity's spinner and text listeners also write to the same r_2 fields.
 */
package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import app.callbacks2.MultiDispatcher
import app.callbacks2.STCPayMapper
import com.garritra.models.Feedback
import com.garritra.models.Order
import com.garritra.models.OrderType
import com.garritra.models.Store
import app.ui.FlowableSubscribeTransformer

class FeedbackViewModel : ViewModel() {

    val feedbackInteractor: ShopRepository
    /**
     * The object returned by vk.a_2(0) collects the subscriptions from all three requests through
     * b.
     */
    var disposables = vk.a_2(0)

    @JvmField val orders: r_2<List<Order>> = r_2()
    @JvmField val noOrders: r_2<Boolean> = r_2()
    @JvmField val loading: r_2<Boolean> = r_2()
    @JvmField val submitEnabled: r_2<Boolean> = r_2()
    @JvmField val stores: r_2<List<Store>> = r_2()
    val otherSelected: r_2<Boolean> = r_2()
    @JvmField val storesError: r_2<Boolean> = r_2()
    val deliverySelected: r_2<Boolean> = r_2()
    @JvmField val ordersError: r_2<Boolean> = r_2()
    val orderSelected: r_2<Boolean> = r_2()
    val storeSelected: r_2<Boolean> = r_2()
    @JvmField val sendError: r_2<Boolean> = r_2()
    @JvmField val feedback: r_2<Feedback> = r_2()
    @JvmField val noInternet: r_2<Boolean> = r_2()

    init {
        feedbackInteractor = ShopRepository.getInstance()
    }

    /**
     * orderType may be null, and the safe call then passes null to getPlacedOrders in place of a
     * translated value. Callback codes 0, 1 and 2 are attached at c and at the two arguments of f,
     * and the result of f is what goes into disposables.
     */
    fun loadPlacedOrders(orderType: OrderType?) {

        loading.j(true)

        disposables.b(
            feedbackInteractor
                .createApi()
                .getPlacedOrders(orderType?.translate(), true)
                .d(MultiDispatcher.httpErrorReporterNineteen)
                .e(STCPayMapper.ordersFilter)
                .b(FlowableSubscribeTransformer.INSTANCE)
                .c(FeedbackLoadCallback(this, 0))
                .f(
                    FeedbackLoadCallback(this, 1),
                    FeedbackLoadCallback(this, 2)
                )
        )
    }

    /**
     * Unlike loadPlacedOrders, this calls getStores2 on the repository itself rather than through
     * createApi, and it uses callback codes 4, 5 and 6.
     */
    fun loadNearbyStores(latitude: String, longitude: String) {

        loading.j(true)

        disposables.b(
            feedbackInteractor
                .getStores2(latitude, longitude)
                .c(FeedbackLoadCallback(this, 4))
                .d(MultiDispatcher.defaultBundler)
                .f(
                    FeedbackLoadCallback(this, 5),
                    FeedbackLoadCallback(this, 6)
                )
        )
    }

    /**
     * appOrderId and storeId may each be null. Both are passed unchanged to postFeedback and to
     * FeedbackSentCallback.
     */
    fun submitFeedback(type: String, topic: String, message: String, appOrderId: Int?, storeId: Int?) {

        loading.j(true)

        val request = feedbackInteractor.createApi().postFeedback(type, topic, message, appOrderId, storeId)
        val scheduled = fl.c_2(
            fl.b_2(request, STCPayMapper.feedbackResponseMapper),
            com.garvatro.android_sdk.network.utils.RepositoryCallbacks.FEEDBACK_PASS_THROUGH
        ).b(FlowableSubscribeTransformer.INSTANCE)
        // Here the observer is built first, with code 3 paired with FeedbackSentCallback. It is
        // then passed to scheduled.a, and that same observer object is added to disposables.
        val observer = bl.d_2(
            FeedbackSentCallback(this, type, topic, appOrderId, storeId),
            FeedbackLoadCallback(this, 3)
        )
        scheduled.a(observer)
        disposables.b(observer)
    }
}
