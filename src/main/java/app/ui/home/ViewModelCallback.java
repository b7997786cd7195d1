/*
 * Handles results of the cart view model's async calls, and kind picks how accept treats the
 * value. Kind 0 is a cart count, 3 is a store, and 1 or any kind other than 0 or 3 is an error.
 * run is the completion hook and sets isUpdating to FALSE. Values reach the view model's holders
 * through their j method.
 */
package app.ui.home;

import auth.TokenRefreshInterceptor;

import callbacks.CompletionCallback;
import callbacks.ValueCallback;

import checks.Checks;

import com.garritra.models.CartItemsCount;
import com.garritra.models.Store;

import logging.Logger;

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
                CartItemsCount cartItemsCount = (CartItemsCount) obj;
                Checks.checkParameterNotNull(viewModel, "this$0");
                viewModel.cartItemsCount.j(cartItemsCount);
                return;
            case 1:
                Throwable th = (Throwable) obj;
                Checks.checkParameterNotNull(viewModel, "this$0");
                // Only kind 1 logs, tagged "fetchCartItemsCount()". Both error branches set
                // isLoading to TRUE only for a TokenRefreshInterceptor.HttpException and drop any
                // other error.
                Logger.e(th, "fetchCartItemsCount()");
                if (th instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.isLoading.j(Boolean.TRUE);
                    return;
                }
                return;
            case 3:
                Store store = (Store) obj;
                Checks.checkParameterNotNull(viewModel, "this$0");
                // The store is saved through userManager before being passed to the store holder.
                viewModel.userManager.saveStore(store);
                viewModel.store.j(store);
                return;
            default:
                Throwable th2 = (Throwable) obj;
                Checks.checkParameterNotNull(viewModel, "this$0");
                if (th2 instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.isLoading.j(Boolean.TRUE);
                    return;
                }
                return;
        }
    }

    @Override
    public void run() {
        Checks.checkParameterNotNull(viewModel, "this$0");
        viewModel.isUpdating.j(Boolean.FALSE);
    }
}
