/*
 * Passes the results of feedback-screen work to fields of FeedbackViewModel, and the integer kind
 * fixed at construction picks which branch runs. accept handles delivered values: a list of orders
 * or stores, or a Throwable whose type decides between the noInternet field and an error field for
 * that branch. run handles completion by passing FALSE to loading, and both of its branches do
 * this. All branches work on the one view model, so a separate instance is built for each role.
 */
package app.feedback;

import auth.TokenRefreshInterceptor;

import callbacks.ActionCallback;
import callbacks.ConsumerCallback;

import checks.Checks;

import java.util.List;

public final class FeedbackLoadCallback implements ActionCallback, ConsumerCallback {
    /**
     * Chooses the branch in both accept and run. It is never range-checked, so any value without
     * its own case falls into the default branch.
     */
    public final int kind;
    public final FeedbackViewModel viewModel;

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 1:
                List data = (List) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                // An empty list sets the noOrders flag instead of going to orders, so this branch
                // never hands orders an empty list.
                if (data.isEmpty()) {
                    viewModel.noOrders.j(Boolean.TRUE);
                    return;
                } else {
                    viewModel.orders.j(data);
                    return;
                }
            case 2:
                Throwable ex = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                // Only an HttpException from TokenRefreshInterceptor goes to noInternet; any other
                // Throwable sets ordersError.
                boolean noInternet = ex instanceof TokenRefreshInterceptor.HttpException;
                if (noInternet) {
                    viewModel.noInternet.j(Boolean.TRUE);
                    return;
                } else {
                    viewModel.ordersError.j(Boolean.TRUE);
                    return;
                }
            case 3:
                Throwable noInternet2 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                if (noInternet2 instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.noInternet.j(Boolean.TRUE);
                } else {
                    viewModel.sendError.j(Boolean.TRUE);
                }
                // Unlike kind 2 and the default branch, this one also clears loading after either
                // flag is set, so a failed send ends the loading state itself.
                viewModel.loading.j(Boolean.FALSE);
                return;
            case 5:
                List data2 = (List) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                // Stores are passed on as given, with no empty-list check like the one in kind 1.
                viewModel.stores.j(data2);
                return;
            default:
                // Reached for 0, 4 and any other unlisted kind. The cast means a value that is not
                // a Throwable fails with ClassCastException.
                Throwable noInternet3 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                if (noInternet3 instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.noInternet.j(Boolean.TRUE);
                } else {
                    viewModel.storesError.j(Boolean.TRUE);
                }
                return;
        }
    }

    @Override
    public void run() {
        // Both branches do the same thing, so kind has no effect on what run does.
        switch (kind) {
            case 0:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(Boolean.FALSE);
                return;
            default:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(Boolean.FALSE);
                return;
        }
    }

    public FeedbackLoadCallback(FeedbackViewModel feedbackViewModel, int i) {
        this.kind = i;
        this.viewModel = feedbackViewModel;
    }
}
