/*
 * Handles favorite-update errors as a reactive Consumer by setting one of two view model flags. A
 * session-expired exception from the token refresh interceptor sets cartUpdated to true, and any
 * other throwable sets loginRequired to true.
 */
package app.home.fragment;

import auth.TokenRefreshInterceptor;
import reactive.Consumer;
import runtime.Checks;

public final class FavoritesErrorHandler implements Consumer {
    /**
     * Both branches of accept handle errors identically, so this value does not change the
     * outcome.
     */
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
                // The stream must deliver Throwable values, or this cast throws
                // ClassCastException.
                Throwable th = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                if (th instanceof TokenRefreshInterceptor.SessionExpiredException) {
                    viewModel.cartUpdated.j(Boolean.TRUE);
                    return;
                } else {
                    viewModel.loginRequired.j(Boolean.TRUE);
                    return;
                }
            default:
                Throwable th2 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                if (th2 instanceof TokenRefreshInterceptor.SessionExpiredException) {
                    viewModel.cartUpdated.j(Boolean.TRUE);
                    return;
                } else {
                    viewModel.loginRequired.j(Boolean.TRUE);
                    return;
                }
        }
    }
}
