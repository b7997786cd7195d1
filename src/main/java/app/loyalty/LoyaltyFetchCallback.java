/*
 * Serves three callbacks of a loyalty-points fetch through one class. kind 1 consumes the result
 * list, any other kind consumes a Throwable, and run clears the loading state whatever the kind.
 * Every outcome is reported by setting fields on the view model.
 */
package app.loyalty;

import java.util.List;

import auth.TokenRefreshInterceptor;
import functions.Consumer;
import functions.Runnable;
import logging.Logger;

public final class LoyaltyFetchCallback implements Runnable, Consumer {
    public final int kind;
    public final LoyaltyPointsViewModel viewModel;

    @Override
    public void accept( Object obj) {
        LoyaltyPointsViewModel loyaltyPointsViewModel;
        switch (this.kind) {
            default:
                Throwable th = (Throwable) obj;
                loyaltyPointsViewModel = this.viewModel;
                Logger.e(th, "fetchLoyaltyPoints()");
                // TokenRefreshInterceptor.HttpException sets serverError; any other throwable is
                // reported as networkError.
                if (th instanceof TokenRefreshInterceptor.HttpException) {
                    loyaltyPointsViewModel.serverError.setValue(Boolean.TRUE);
                    return;
                }

                loyaltyPointsViewModel.networkError.setValue(Boolean.TRUE);
                return;
            case 1:
                List list = (List) obj;
                loyaltyPointsViewModel = this.viewModel;
                // A null or empty result sets noPoints and leaves points and the paginator
                // unchanged.
                if (list == null || list.isEmpty()) {
                    loyaltyPointsViewModel.noPoints.setValue(Boolean.TRUE);
                } else {
                    loyaltyPointsViewModel.points.setValue(list);
                    // A short page means there is nothing more to load.
                    if (list.size() < loyaltyPointsViewModel.pageSize) {
                        loyaltyPointsViewModel.paginator.lastPage = true;
                    }
                }
                return;
        }
    }

    /**
     * Resets both the paginator's loadingMore flag and the loading flag.
     */
    @Override
    public void run() {
        LoyaltyPointsViewModel loyaltyPointsViewModel = this.viewModel;
        loyaltyPointsViewModel.paginator.loadingMore = false;
        loyaltyPointsViewModel.loading.setValue(Boolean.FALSE);
    }

    public LoyaltyFetchCallback( LoyaltyPointsViewModel loyaltyPointsViewModel,  int i) {
        this.kind = i;
        this.viewModel = loyaltyPointsViewModel;
    }


}
