/*
 * Handles the order that comes back once its food and delivery ratings have been sent. It posts
 * the order to the screen's live data and sets the view model's evaluation type from the order's
 * delivery rating type. It then reports both ratings and the reorder flag to analytics. The fields
 * keep what the caller captured when it made the request.
 */
package shared;

import androidx.lifecycle.MutableLiveData;

import com.garritra.models.Order;

import app.analytics2.AnalyticsTracker;
import app.callbacks.CheckoutViewModel;
import functions.Consumer;

/** Receives the order whose food and delivery were just evaluated: shows it and tracks both ratings. */
public final class DeliveryEvaluatedConsumer implements Consumer {
    public final MutableLiveData<Order> orderLiveData;
    public final CheckoutViewModel viewModel;
    public final String rating;
    public final String deliveryRating;
    public final boolean reorder;

    public DeliveryEvaluatedConsumer(MutableLiveData<Order> orderLiveData, CheckoutViewModel viewModel, String rating,
            String deliveryRating, boolean reorder) {
        this.orderLiveData = orderLiveData;
        this.viewModel = viewModel;
        this.rating = rating;
        this.deliveryRating = deliveryRating;
        this.reorder = reorder;
    }

    @Override
    public void accept(Object o) {
        // On a null value, null is posted to orderLiveData before getDeliveryRatingType throws.
        Order order = (Order) o;
        orderLiveData.setValue(order);
        viewModel.evaluationType.setValue(order.getDeliveryRatingType());
        AnalyticsTracker.INSTANCE.trackOrderEvaluated(order, rating, deliveryRating, reorder);
    }
}
