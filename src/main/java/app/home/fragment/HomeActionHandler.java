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
import app.callbacks.CheckoutViewModel;

/**
 * Acts as both Consumer and Action, with type picking the branch. Consumer types: 0 and 1 reload
 * on bus events, 3 and 5 publish menu data, 6 handles the last order, and others log errors.
 * Action types 2 and 4 clear loading, and others clear orderInProgress.
 */
public final class HomeActionHandler implements Consumer, Action {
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
                HomeViewModel homeViewModel = this.viewModel;
                ReloadMenuEvent it = (ReloadMenuEvent) value;
                Checks.checkNotNullParameter(homeViewModel, "this$0");
                homeViewModel.loadOrderMenu();
                return;
            case 1:
                HomeViewModel homeViewModel2 = this.viewModel;
                ReloadOrderEvent it2 = (ReloadOrderEvent) value;
                Checks.checkNotNullParameter(homeViewModel2, "this$0");
                homeViewModel2.loadUserOrder();
                return;
            case 3:
                HomeViewModel homeViewModel3 = this.viewModel;
                Menu menu = (Menu) value;
                Checks.checkNotNullParameter(homeViewModel3, "this$0");
                // Categories are published first, and then the user's order is requested.
                homeViewModel3.categories.j(menu.getCategories());
                homeViewModel3.loadUserOrder();
                return;
            case 5:
                HomeViewModel homeViewModel4 = this.viewModel;
                Pair pair = (Pair) value;
                Checks.checkNotNullParameter(homeViewModel4, "this$0");
                ((r_2) homeViewModel4.banners).j(pair.first);
                homeViewModel4.categories.j(((Menu) pair.second).getCategories());
                homeViewModel4.loadUserOrder();
                return;
            case 6:
                HomeViewModel homeViewModel5 = this.viewModel;
                Order order = (Order) value;
                Checks.checkNotNullParameter(homeViewModel5, "this$0");
                // The order is published before the reorder flag and the stored copy are updated.
                homeViewModel5.order.j(order);
                UserManager userManager = homeViewModel5.userManager;
                // Offer a reorder only for a logged-in user's reorderable order that has not been evaluated yet
                if (userManager.isLoggedIn()) {
                    // Reorder is offered only when logged in, when isReorder() is true and when
                    // the order is not evaluated. Every other case stores false.
                    if (order.isReorder() && !order.getEvaluated()) {
                        z = true;
                        userManager.setShowReorder(z);
                        UserManager userManager2 = homeViewModel5.userManager;
                        Checks.checkNotNullExpressionValue(order, "it");
                        Objects.requireNonNull(userManager2);
                        PreferenceStore preferenceStore = userManager2.preferenceStore;
                        preferenceStore.selectedOrder = order;
                        // Both branches keep the order in memory and save it as JSON under
                        // "last_order". apply() writes asynchronously.
                        preferenceStore.preferences.edit().putString("last_order", preferenceStore.gson.toJson(order)).apply();
                        return;
                    }
                }
                z = false;
                userManager.setShowReorder(z);
                UserManager userManager22 = homeViewModel5.userManager;
                Checks.checkNotNullExpressionValue(order, "it");
                Objects.requireNonNull(userManager22);
                PreferenceStore preferenceStore2 = userManager22.preferenceStore;
                preferenceStore2.selectedOrder = order;
                preferenceStore2.preferences.edit().putString("last_order", preferenceStore2.gson.toJson(order)).apply();
                return;
            default:
                HomeViewModel homeViewModel6 = this.viewModel;
                Throwable th = (Throwable) value;
                Checks.checkNotNullParameter(homeViewModel6, "this$0");
                // A failed last-order fetch sets showLoading to TRUE and is logged.
                homeViewModel6.showLoading.j(Boolean.TRUE);
                Logger.error(th, "fetchLastOrder()");
                return;
        }
    }

    @Override // reactive.Action
    public void run() {
        switch (this.type) {
            // Types 2 and 4 both end loading by setting it to FALSE.
            case 2:
                CheckoutViewModel baseViewModel = this.viewModel;
                Checks.checkNotNullParameter(baseViewModel, "this$0");
                baseViewModel.loading.j(Boolean.FALSE);
                return;
            case 4:
                CheckoutViewModel baseViewModel2 = this.viewModel;
                Checks.checkNotNullParameter(baseViewModel2, "this$0");
                baseViewModel2.loading.j(Boolean.FALSE);
                return;
            default:
                HomeViewModel homeViewModel = this.viewModel;
                Checks.checkNotNullParameter(homeViewModel, "this$0");
                homeViewModel.orderInProgress.j(Boolean.FALSE);
                return;
        }
    }
}
