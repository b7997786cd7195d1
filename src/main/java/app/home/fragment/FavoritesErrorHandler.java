package app.home.fragment;

import auth.TokenRefreshInterceptor;
import reactive.Consumer;
import runtime.Checks;

/**
 * Both types behave identically. Session expiry sets cartUpdated, and every other error, including
 * network failures, sets loginRequired.
 */
public final class FavoritesErrorHandler implements Consumer {
    public final int type;
    public final ProductListViewModel viewModel;

    public FavoritesErrorHandler(ProductListViewModel productListViewModel, int i) {
        this.type = i;
        this.viewModel = productListViewModel;
    }

    @Override // reactive.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ProductListViewModel productListViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                Checks.checkNotNullParameter(productListViewModel, "this$0");
                if (th instanceof TokenRefreshInterceptor.SessionExpiredException) {
                    productListViewModel.cartUpdated.j(Boolean.TRUE);
                    return;
                } else {
                    productListViewModel.loginRequired.j(Boolean.TRUE);
                    return;
                }
            default:
                ProductListViewModel productListViewModel2 = this.viewModel;
                Throwable th2 = (Throwable) obj;
                Checks.checkNotNullParameter(productListViewModel2, "this$0");
                if (th2 instanceof TokenRefreshInterceptor.SessionExpiredException) {
                    productListViewModel2.cartUpdated.j(Boolean.TRUE);
                    return;
                } else {
                    productListViewModel2.loginRequired.j(Boolean.TRUE);
                    return;
                }
        }
    }
}
