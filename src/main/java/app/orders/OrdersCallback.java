/*
 * Supplies callbacks for the orders view model. One class acts as both an RxJava Action and
 * Consumer, and the kind chosen at construction picks which branch of accept or run executes.
 * accept stores loaded lists of open or closed orders and records the last order's id in
 * loadState. It also maps errors either to the error flag or to the retry or empty indicators. run
 * clears hidden and a loading or submitting flag on the shared OrdersViewModel.
 */
package app.orders;

import com.garritra.models.Order;

import auth.TokenRefreshInterceptor;
import kotlin.collections.CollectionsKt;
import logging.Logger;
import app.recycler.ListFilter;
import app.session.UserManager;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Success, error and completion callbacks of the orders screen; {@link #kind} selects the handling.
 */
public final class OrdersCallback implements io.reactivex.functions.Action, io.reactivex.functions.Consumer {
    /**
     * Kinds 1, 2 and 4 have their own accept branches, and kinds 0 and 3 have their own run
     * branches. Every other kind falls to the default in both methods.
     */
    public final int kind;
    public final OrdersViewModel viewModel;

    public OrdersCallback(OrdersViewModel viewModel, int i) {
        this.kind = i;
        // The switch has only a default arm, so every kind stores the same view model.
        switch (i) {
            default:
                this.viewModel = viewModel;
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1:
                List<Order> list2 = (List) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A null or empty list changes nothing, so closedOrders, page and limit keep their
                // values.
                if (list2 == null || list2.isEmpty()) {
                    return;
                }
                viewModel.closedOrders.j(list2);
                ListFilter listFilter = viewModel.loadState;
                // page must take the old limit before limit is overwritten. For example, a limit
                // of 40 becomes page 40, and limit then becomes the id of the last order.
                listFilter.page = listFilter.limit;
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                listFilter.limit = ((Order) CollectionsKt.last(list2)).getId();
                return;
            case 2:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Logger.e(th, "loadNextItems()");
                // Authentication failures raise error. Any other error only shows retry and
                // leaves the loaded orders untouched.
                if (th instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.error.j(Boolean.TRUE);
                    return;
                } else {
                    viewModel.retryVisible.j(Boolean.TRUE);
                    return;
                }
            case 4:
                List<Order> list3 = (List) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                if (list3 == null || list3.isEmpty()) {
                    viewModel.cancelVisible.j(Boolean.TRUE);
                    return;
                }
                UserManager userManager = viewModel.userManager;
                boolean evaluationPending = false;
                // evaluationPending is true only for a logged-in user whose first open order is a
                // reorder that is not yet evaluated. Any other non-empty list resets the flag to
                // false.
                if (userManager.isLoggedIn()) {
                    Intrinsics.checkNotNullExpressionValue(list3, "it");
                    if (((Order) CollectionsKt.first(list3)).isReorder() && !((Order) CollectionsKt.first(list3)).getEvaluated()) {
                        evaluationPending = true;
                    }
                }
                userManager.setLastOrderEvaluationPending(evaluationPending);
                viewModel.openOrders.j(list3);
                ListFilter listFilter2 = viewModel.loadState;
                Intrinsics.checkNotNullExpressionValue(list3, "it");
                // For example, open orders with ids 90, 75 and 60 leave limit at 60. page is not
                // touched in this branch.
                listFilter2.limit = ((Order) CollectionsKt.last(list3)).getId();
                return;
            default:
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // This is the same split as in kind 2, except that errors other than HttpException
                // show the empty state instead of retry.
                if (th2 instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.error.j(Boolean.TRUE);
                    return;
                } else {
                    viewModel.emptyVisible.j(Boolean.TRUE);
                    return;
                }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Both finish branches clear hidden before setting their own loading flag to
                // FALSE.
                viewModel.loadState.hidden = false;
                viewModel.refreshing.j(Boolean.FALSE);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.loadState.hidden = false;
                viewModel.ordersLoading.j(Boolean.FALSE);
                return;
            // Any kind other than 0 and 3, including the accept kinds, clears submitting.
            default:
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.submitting.j(Boolean.FALSE);
                return;
        }
    }
}
