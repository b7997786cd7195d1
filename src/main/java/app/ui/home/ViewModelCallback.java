package app.ui.home;

import auth.TokenRefreshInterceptor;

import callbacks.CompletionCallback;
import callbacks.ValueCallback;

import checks.Checks;

import com.garritra.models.CartItemsCount;
import com.garritra.models.Store;

import logging.Logger;

/**
 * Kind selects the handler in accept: 0 for count, 1 for count-fetch error, 3 for store, and
 * anything else for an error handler that does not log.
 */
public final class ViewModelCallback implements ValueCallback, CompletionCallback {
    public final CartViewModel viewModel;
    public final int kind;

    public ViewModelCallback(CartViewModel cartViewModel, int i) {
        this.kind = i;
        this.viewModel = cartViewModel;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CartViewModel cartViewModel = this.viewModel;
                CartItemsCount cartItemsCount = (CartItemsCount) obj;
                Checks.checkParameterNotNull(cartViewModel, "this$0");
                cartViewModel.cartItemsCount.j(cartItemsCount);
                return;
            case 1:
                CartViewModel cartViewModel2 = this.viewModel;
                Throwable th = (Throwable) obj;
                Checks.checkParameterNotNull(cartViewModel2, "this$0");
                // Every count-fetch error is logged, but only
                // TokenRefreshInterceptor.HttpException sets isLoading to true.
                Logger.e(th, "fetchCartItemsCount()");
                if (th instanceof TokenRefreshInterceptor.HttpException) {
                    cartViewModel2.isLoading.j(Boolean.TRUE);
                    return;
                }
                return;
            case 3:
                CartViewModel cartViewModel4 = this.viewModel;
                Store store = (Store) obj;
                Checks.checkParameterNotNull(cartViewModel4, "this$0");
                // The store is saved before it is published.
                cartViewModel4.userManager.saveStore(store);
                cartViewModel4.store.j(store);
                return;
            default:
                CartViewModel cartViewModel3 = this.viewModel;
                Throwable th2 = (Throwable) obj;
                Checks.checkParameterNotNull(cartViewModel3, "this$0");
                // Same HttpException rule as kind 1, without logging. Other errors are dropped.
                if (th2 instanceof TokenRefreshInterceptor.HttpException) {
                    cartViewModel3.isLoading.j(Boolean.TRUE);
                    return;
                }
                return;
        }
    }

    /**
     * Completion callback that clears isUpdating whatever kind is set.
     */
    @Override
    public void run() {
        CartViewModel cartViewModel = this.viewModel;
        Checks.checkParameterNotNull(cartViewModel, "this$0");
        cartViewModel.isUpdating.j(Boolean.FALSE);
    }
}
