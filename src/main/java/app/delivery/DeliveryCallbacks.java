/*
 * Turns the callbacks of address loading, selection, creation and deletion into updates on fields
 * of DeliveryAddressViewModel, with the int type choosing the behaviour. run() handles the cases
 * that take no argument, and accept(Object) handles the value and error cases, casting its
 * argument to what that type expects. A TokenRefreshInterceptor.HttpException always sets
 * loadError. Any other error sets a flag for the operation that failed and is logged with that
 * operation's name.
 */
package app.delivery;

import auth.TokenRefreshInterceptor;
import com.garritra.models.DeliveryAddress;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import intrinsics.Checks;
import functions.Consumer;
import functions.Runnable;

public final /* synthetic */ class DeliveryCallbacks implements Runnable, Consumer {
    /**
     * In run(), type 0 resets loading and any other value resets deleting. In accept(), types 1,
     * 2, 3 and 5 have their own branches, and every other value, including 0 and 4, takes the
     * delete-error branch.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ DeliveryAddressViewModel viewModel;

    public /* synthetic */ DeliveryCallbacks(DeliveryAddressViewModel deliveryAddressViewModel, int i) {
        this.type = i;
        this.viewModel = deliveryAddressViewModel;
    }

    @Override // functions.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.loading.j(Boolean.FALSE);
                return;
            default:
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.deleting.j(Boolean.FALSE);
                return;
        }
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 1:
                List<DeliveryAddress> list = (List) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                // The value is cast to ArrayList, so the caller must hand over an ArrayList
                // instance or the cast throws ClassCastException.
                viewModel.addresses.j((ArrayList) list);
                return;
            case 2:
                Throwable th2 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                // Fetch failures are split: an HTTP exception from the token-refresh interceptor
                // goes to loadError, and every other failure is shown as the empty state.
                if (th2 instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.loadError.j(Boolean.TRUE);
                } else {
                    viewModel.emptyState.j(Boolean.TRUE);
                }
                Logger.error(th2, "fetchDeliveryAddresses()");
                return;
            case 3:
                DeliveryAddress deliveryAddress = (DeliveryAddress) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.selectedAddressUpdates.j(deliveryAddress);
                return;
            case 5:
                DeliveryAddress deliveryAddress2 = (DeliveryAddress) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                viewModel.addressCreated.j(deliveryAddress2);
                return;
            default:
                Throwable th3 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                if (th3 instanceof TokenRefreshInterceptor.HttpException) {
                    viewModel.loadError.j(Boolean.TRUE);
                } else {
                    viewModel.deleteError.j(Boolean.TRUE);
                }
                Logger.error(th3, "deleteAddressItem()");
                return;
        }
    }
}
