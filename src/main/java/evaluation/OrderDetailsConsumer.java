/*
 * Receives the outcome of loading an order's details for the evaluation view model, using the
 * action code fixed at construction to tell success from failure. Both paths pass Boolean.FALSE to
 * orderLoading first. On success the order goes to the view model's order holder. On failure the
 * error is logged and Boolean.TRUE goes to either refreshFailed or orderLoadFailed.
 */
package evaluation;

import com.garritra.models.Order;

import auth.TokenRefreshInterceptor;
import logging.Logger;
import rx.Consumer;

public final class OrderDetailsConsumer implements Consumer {
    public final EnhancedEvaluationViewModel viewModel;
    public final int action;

    // 0: order details loaded, otherwise: loading them failed
    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                EnhancedEvaluationViewModel viewModel = this.viewModel;
                // An instance with action 0 must only receive Order values; anything else throws
                // ClassCastException at this cast.
                Order order = (Order) obj;
                viewModel.orderLoading.j(Boolean.FALSE);
                viewModel.order.j(order);
                return;
            }
            default: {
                EnhancedEvaluationViewModel viewModel = this.viewModel;
                // An instance with any other action must receive a Throwable, or this cast throws.
                Throwable throwable = (Throwable) obj;
                Logger.error(throwable, "fetchOrderDetails()");
                viewModel.orderLoading.j(Boolean.FALSE);
                // A failed token refresh sets its own flag and does not set orderLoadFailed.
                if (throwable instanceof TokenRefreshInterceptor.RefreshFailedException) {
                    viewModel.refreshFailed.j(Boolean.TRUE);
                } else {
                    viewModel.orderLoadFailed.j(Boolean.TRUE);
                }
                return;
            }
        }
    }

    public OrderDetailsConsumer(EnhancedEvaluationViewModel enhancedEvaluationViewModel, int i) {
        this.action = i;
        this.viewModel = enhancedEvaluationViewModel;
    }
}
