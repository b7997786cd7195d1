/*
 * Handles an evaluated order by publishing it to a live-data holder and pushing its rating type to
 * the checkout view model, then reports the evaluation to analytics twice. The first report is a
 * named event carrying the order id, rating and translated order type. The second goes through the
 * tracker's order-evaluated method. The rating and reorder flag are fixed at construction, and
 * each accepted order is reported with them.
 */
package app.callbacks;

import androidx.lifecycle.r_2;

import com.garritra.models.Order;

import app.analytics2.AnalyticsTracker;

import app.util.CommonUtils;

import common.KeyValuePair;

import functions.Consumer;

public final class OrderEvaluatedConsumer implements Consumer {

  public final r_2<Order> orderLiveData;

  public final CheckoutViewModel viewModel;

  public final String rating;

  public final boolean reorder;

  public OrderEvaluatedConsumer(r_2<Order> orderLiveData,
      CheckoutViewModel viewModel,
      String rating,
      boolean reorder) {
    this.orderLiveData = orderLiveData;
    this.viewModel = viewModel;
    this.rating = rating;
    this.reorder = reorder;
  }

  @Override
  public final void accept(final Object o) {
    // The argument must be an Order; anything else throws ClassCastException before any live data
    // changes.
    Order order = (Order) o;
    r_2<Order> orderData = this.orderLiveData;
    CheckoutViewModel model = this.viewModel;
    String rating = this.rating;
    boolean reorder = this.reorder;
    orderData.j(order);
    model.evaluationType.j(order.getRatingType());
    AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;

    AnalyticsTracker.eventLogger.trackEvent(
        "Order evaluated",
        "order_evaluated",
        "s2rb6v",
        CommonUtils.toBundle(
            new KeyValuePair[] {
                new KeyValuePair("order_id", order.getId()),
                new KeyValuePair("rating", rating),
                new KeyValuePair("order_type", order.type().translate())
            }));

    // The third argument is always null here.
    analytics.trackOrderEvaluated(order, rating, null, reorder);
  }
}
