/*
 * Serves as both a Consumer and an Action for the home view model's reactive streams, with type
 * selecting the branch. As a Consumer it reloads the menu or the user order on bus events,
 * publishes categories and banners from a loaded menu, stores a fetched order along with its
 * reorder flag, and logs fetch errors. As an Action it clears the loading flag for types 2 and 4
 * and the orderInProgress flag for any other type. In types 3 and 5 the user order is requested
 * only after categories have been set.
 */
package app.home.fragment;

import androidx.lifecycle.r_2;

import com.garritra.models.Menu;
import com.garritra.models.Order;

import java.util.Objects;

import events.ReloadMenuEvent;
import events.ReloadOrderEvent;
import logging.Logger;
import reactive.Action;
import reactive.Consumer;
import runtime.Checks;
import app.session.PreferenceStore;
import app.session.UserManager;
import tuples.Pair;

public final class HomeActionHandler implements Consumer, Action {
    /**
     * In accept, types 0, 1, 3, 5 and 6 have their own branches, and every other value treats the
     * input as a Throwable. In run, 2 and 4 clear loading, and every other value clears
     * orderInProgress.
     */
    public final int type;
    public final HomeViewModel viewModel;

    public HomeActionHandler(HomeViewModel homeViewModel, int i) {
        this.type = i;
        this.viewModel = homeViewModel;
    }

    @Override // reactive.Consumer
    public void accept(Object value) {
        boolean z;
        switch (this.type) {
            case 0:
                ReloadMenuEvent it = (ReloadMenuEvent) value;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loadOrderMenu();
                return;
            case 1:
                ReloadOrderEvent it2 = (ReloadOrderEvent) value;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loadUserOrder();
                return;
            case 3:
                Menu menu = (Menu) value;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.categories.j(menu.getCategories());
                viewModel.loadUserOrder();
                return;
            case 5:
                Pair pair = (Pair) value;
                Checks.checkNotNullParameter(viewModel, "this$0");
                ((r_2) viewModel.banners).j(pair.first);
                viewModel.categories.j(((Menu) pair.second).getCategories());
                viewModel.loadUserOrder();
                return;
            case 6:
                Order order = (Order) value;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.order.j(order);
                UserManager userManager = viewModel.userManager;
                // Offer a reorder only for a logged-in user's reorderable order that has not been evaluated yet
                if (userManager.isLoggedIn()) {
                    if (order.isReorder() && !order.getEvaluated()) {
                        z = true;
                        // The order is saved the same way on both paths; only the value passed to
                        // setShowReorder differs.
                        userManager.setShowReorder(z);
                        UserManager userManager2 = viewModel.userManager;
                        Checks.checkNotNullExpressionValue(order, "it");
                        Objects.requireNonNull(userManager2);
                        PreferenceStore preferenceStore = userManager2.preferenceStore;
                        // The order is kept in memory as the selected order and also written as
                        // JSON under "last_order". apply queues that write rather than blocking on
                        // it.
                        preferenceStore.selectedOrder = order;
                        preferenceStore.preferences.edit().putString("last_order", preferenceStore.gson.toJson(order)).apply();
                        return;
                    }
                }
                // Reached when the user is logged out, the order is not a reorder, or it has
                // already been evaluated.
                z = false;
                userManager.setShowReorder(z);
                UserManager userManager22 = viewModel.userManager;
                Checks.checkNotNullExpressionValue(order, "it");
                Objects.requireNonNull(userManager22);
                PreferenceStore preferenceStore2 = userManager22.preferenceStore;
                preferenceStore2.selectedOrder = order;
                preferenceStore2.preferences.edit().putString("last_order", preferenceStore2.gson.toJson(order)).apply();
                return;
            default:
                // Any type that falls through to here must receive a Throwable, or this cast
                // throws ClassCastException.
                Throwable th = (Throwable) value;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.showLoading.j(Boolean.TRUE);
                Logger.error(th, "fetchLastOrder()");
                return;
        }
    }

    @Override // reactive.Action
    public void run() {
        switch (this.type) {
            case 2:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(Boolean.FALSE);
                return;
            case 4:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(Boolean.FALSE);
                return;
            default:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.orderInProgress.j(Boolean.FALSE);
                return;
        }
    }
}
