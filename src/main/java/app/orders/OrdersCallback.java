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
     * Selects the branch in both accept and run. In accept, 1, 2 and 4 have their own cases and
     * every other kind handles an error. In run, 0 and 3 have their own cases and every other kind
     * clears submitting.
     */
    public final int kind;
    public final OrdersViewModel viewModel;

    public OrdersCallback(OrdersViewModel viewModel, int i) {
        this.kind = i;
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
                OrdersViewModel ordersViewModel2 = this.viewModel;
                List<Order> list2 = (List) obj;
                Intrinsics.checkNotNullParameter(ordersViewModel2, "this$0");
                // A null or empty page changes neither closedOrders nor the paging state.
                if (list2 == null || list2.isEmpty()) {
                    return;
                }
                ordersViewModel2.closedOrders.j(list2);
                ListFilter listFilter = ordersViewModel2.loadState;
                // page must take the old limit before limit is overwritten. For example, a limit
                // of 40 becomes page 40, and limit then becomes the id of the last order.
                listFilter.page = listFilter.limit;
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                listFilter.limit = ((Order) CollectionsKt.last(list2)).getId();
                return;
            case 2:
                OrdersViewModel ordersViewModel3 = this.viewModel;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(ordersViewModel3, "this$0");
                Logger.e(th, "loadNextItems()");
                // Authentication failures raise error. Any other error only shows retry and
                // leaves the loaded orders untouched.
                if (th instanceof TokenRefreshInterceptor.HttpException) {
                    ordersViewModel3.error.j(Boolean.TRUE);
                    return;
                } else {
                    ordersViewModel3.retryVisible.j(Boolean.TRUE);
                    return;
                }
            case 4:
                OrdersViewModel ordersViewModel5 = this.viewModel;
                List<Order> list3 = (List) obj;
                Intrinsics.checkNotNullParameter(ordersViewModel5, "this$0");
                // With no open orders only cancelVisible is set, and the evaluation flag and
                // paging keep their previous values.
                if (list3 == null || list3.isEmpty()) {
                    ordersViewModel5.cancelVisible.j(Boolean.TRUE);
                    return;
                }
                UserManager userManager = ordersViewModel5.userManager;
                // The flag is written on every non-empty result, so being logged out, or having a
                // last order that is not an unevaluated reorder, clears an earlier pending state.
                boolean evaluationPending = false;
                if (userManager.isLoggedIn()) {
                    Intrinsics.checkNotNullExpressionValue(list3, "it");
                    if (((Order) CollectionsKt.first(list3)).isReorder() && !((Order) CollectionsKt.first(list3)).getEvaluated()) {
                        evaluationPending = true;
                    }
                }
                userManager.setLastOrderEvaluationPending(evaluationPending);
                ordersViewModel5.openOrders.j(list3);
                ListFilter listFilter2 = ordersViewModel5.loadState;
                Intrinsics.checkNotNullExpressionValue(list3, "it");
                // Unlike the closed-orders branch, page is not advanced here.
                listFilter2.limit = ((Order) CollectionsKt.last(list3)).getId();
                return;
            default:
                OrdersViewModel ordersViewModel4 = this.viewModel;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(ordersViewModel4, "this$0");
                // For the first load, a non-auth error shows the empty state instead of retry.
                if (th2 instanceof TokenRefreshInterceptor.HttpException) {
                    ordersViewModel4.error.j(Boolean.TRUE);
                    return;
                } else {
                    ordersViewModel4.emptyVisible.j(Boolean.TRUE);
                    return;
                }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                OrdersViewModel ordersViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(ordersViewModel, "this$0");
                // hidden is reset in both completion branches before the indicator turns off. The
                // submitting branch leaves the list filter alone.
                ordersViewModel.loadState.hidden = false;
                ordersViewModel.refreshing.j(Boolean.FALSE);
                return;
            case 3:
                OrdersViewModel ordersViewModel3 = this.viewModel;
                Intrinsics.checkNotNullParameter(ordersViewModel3, "this$0");
                ordersViewModel3.loadState.hidden = false;
                ordersViewModel3.ordersLoading.j(Boolean.FALSE);
                return;
            default:
                OrdersViewModel ordersViewModel2 = this.viewModel;
                Intrinsics.checkNotNullParameter(ordersViewModel2, "this$0");
                ordersViewModel2.submitting.j(Boolean.FALSE);
                return;
        }
    }
}
