/*
 * Routes RxJava results for the order details screen into fields of the OrderDetailsViewModel. One
 * class serves as Consumer, Action and Predicate. The kind fixed at construction picks which
 * branch of accept or run takes effect, and test ignores kind. All kinds write to the same view
 * model state: loading, currentOrder, error, connectionError, trackDeliveryResponse and
 * trackingDisposable.
 */
package app.orderdetails;

import com.garritra.models.Order;
import com.garritra.models.TrackDeliveryResponse;

import logging.Logger;
import app.network.ConnectivityInterceptor;

public final class OrderDetailsCallbacks implements io.reactivex.functions.Consumer, io.reactivex.functions.Action, io.reactivex.functions.Predicate {
    public final int kind;
    public final OrderDetailsViewModel viewModel;

    /**
     * Passes only while the view model holds a current order that is trackable. With no order yet
     * it returns false, and the input value is ignored.
     */
    @Override
    public boolean test(Object obj) {
        Order order = this.viewModel.currentOrder.d();
        return order != null && order.getTrackable();
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            // Order loaded: FALSE goes to loading through j, then the received order goes to
            // currentOrder.
            case 0: {
                OrderDetailsViewModel orderDetailsViewModel = this.viewModel;
                Order order = (Order) obj;
                orderDetailsViewModel.loading.j(Boolean.FALSE);
                orderDetailsViewModel.currentOrder.j(order);
                break;
            }
            // Order fetch failed: after logging, a lost connection sets connectionError and any
            // other throwable sets the general error flag, never both.
            case 1: {
                OrderDetailsViewModel orderDetailsViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                Logger.error(th, "fetchOrderDetails()");
                orderDetailsViewModel.loading.j(Boolean.FALSE);
                if (th instanceof ConnectivityInterceptor.NoConnectivityException) {
                    orderDetailsViewModel.connectionError.j(Boolean.TRUE);
                } else {
                    orderDetailsViewModel.error.j(Boolean.TRUE);
                }
                break;
            }
            // Only a lost connection is reported; other errors are dropped without logging and
            // without touching loading.
            case 3: {
                OrderDetailsViewModel checkoutViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                if (th instanceof ConnectivityInterceptor.NoConnectivityException) {
                    checkoutViewModel.connectionError.j(Boolean.TRUE);
                }
                break;
            }
            // Tracking result: the response is published first, even when null. Tracking continues
            // only when the response is non-null and the current order is absent or still
            // trackable.
            case 6: {
                OrderDetailsViewModel orderDetailsViewModel = this.viewModel;
                TrackDeliveryResponse response = (TrackDeliveryResponse) obj;
                orderDetailsViewModel.trackDeliveryResponse.j(response);
                if (response != null) {
                    Order order = orderDetailsViewModel.currentOrder.d();
                    if (order == null || order.getTrackable()) {
                        return;
                    }
                }
                // No tracking data or the order can no longer be tracked: stop tracking.
                io.reactivex.disposables.Disposable disposable = orderDetailsViewModel.trackingDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                break;
            }
            // Driver fetch failed: like kind 1 it logs and sets loading to FALSE, but errors other
            // than connectivity set no flag.
            case 7: {
                OrderDetailsViewModel orderDetailsViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                Logger.error(th, "fetchTrackDeliveryDriver()");
                orderDetailsViewModel.loading.j(Boolean.FALSE);
                if (th instanceof ConnectivityInterceptor.NoConnectivityException) {
                    orderDetailsViewModel.connectionError.j(Boolean.TRUE);
                }
                break;
            }
            // Kinds other than 0, 1, 3, 6 and 7 treat the value as a Throwable and flag only
            // connectivity errors, the same as kind 3.
            default: {
                OrderDetailsViewModel checkoutViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                if (th instanceof ConnectivityInterceptor.NoConnectivityException) {
                    checkoutViewModel.connectionError.j(Boolean.TRUE);
                }
                break;
            }
        }
    }

    /**
     * Completion actions: kind 2 records that car delivery was notified, kind 4 sets
     * actionInProgress to FALSE, and any other kind marks the invoice as requested.
     */
    @Override
    public void run() {
        switch (kind) {
            case 2:
                Logger.log("notifyCarDelivery");
                this.viewModel.carDeliveryNotified.j(Boolean.TRUE);
                break;
            case 4:
                this.viewModel.actionInProgress.j(Boolean.FALSE);
                break;
            default:
                this.viewModel.invoiceRequested.j(Boolean.TRUE);
                Logger.log("requestInvoice");
                break;
        }
    }

    /**
     * The view model comes first and kind second; that one pair drives the behaviour of all three
     * interfaces.
     */
    public OrderDetailsCallbacks(OrderDetailsViewModel orderDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = orderDetailsViewModel;
    }
}
