package app.delivery;

import auth.TokenRefreshInterceptor;
import com.garritra.models.DeliveryAddress;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import intrinsics.Checks;
import functions.Consumer;
import functions.Runnable;

/**
 * One class serves both callback interfaces, and type picks the target. In run(), 0 clears the
 * loading flag and any other value clears the deleting flag.
 */
public final /* synthetic */ class DeliveryCallbacks implements Runnable, Consumer {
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
                DeliveryAddressViewModel deliveryAddressViewModel = this.viewModel;
                Checks.checkNotNullParameter(deliveryAddressViewModel, "this$0");
                deliveryAddressViewModel.loading.j(Boolean.FALSE);
                return;
            default:
                DeliveryAddressViewModel deliveryAddressViewModel2 = this.viewModel;
                Checks.checkNotNullParameter(deliveryAddressViewModel2, "this$0");
                deliveryAddressViewModel2.deleting.j(Boolean.FALSE);
                return;
        }
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 1:
                DeliveryAddressViewModel deliveryAddressViewModel = this.viewModel;
                List<DeliveryAddress> list = (List) obj;
                Checks.checkNotNullParameter(deliveryAddressViewModel, "this$0");
                // The list must be an ArrayList, or it throws ClassCastException.
                deliveryAddressViewModel.addresses.j((ArrayList) list);
                return;
            case 2:
                DeliveryAddressViewModel deliveryAddressViewModel2 = this.viewModel;
                Throwable th2 = (Throwable) obj;
                Checks.checkNotNullParameter(deliveryAddressViewModel2, "this$0");
                // HTTP failures raise the shared loadError flag. Any other failure is shown as the
                // empty state. Both are logged.
                if (th2 instanceof TokenRefreshInterceptor.HttpException) {
                    deliveryAddressViewModel2.loadError.j(Boolean.TRUE);
                } else {
                    deliveryAddressViewModel2.emptyState.j(Boolean.TRUE);
                }
                Logger.error(th2, "fetchDeliveryAddresses()");
                return;
            case 3:
                DeliveryAddressViewModel deliveryAddressViewModel3 = this.viewModel;
                DeliveryAddress deliveryAddress = (DeliveryAddress) obj;
                Checks.checkNotNullParameter(deliveryAddressViewModel3, "this$0");
                deliveryAddressViewModel3.selectedAddressUpdates.j(deliveryAddress);
                return;
            case 5:
                DeliveryAddressViewModel deliveryAddressViewModel5 = this.viewModel;
                DeliveryAddress deliveryAddress2 = (DeliveryAddress) obj;
                Checks.checkNotNullParameter(deliveryAddressViewModel5, "this$0");
                deliveryAddressViewModel5.addressCreated.j(deliveryAddress2);
                return;
            default:
                DeliveryAddressViewModel deliveryAddressViewModel4 = this.viewModel;
                Throwable th3 = (Throwable) obj;
                Checks.checkNotNullParameter(deliveryAddressViewModel4, "this$0");
                // The same split applies to deletion: HTTP failures raise loadError and others
                // raise deleteError.
                if (th3 instanceof TokenRefreshInterceptor.HttpException) {
                    deliveryAddressViewModel4.loadError.j(Boolean.TRUE);
                } else {
                    deliveryAddressViewModel4.deleteError.j(Boolean.TRUE);
                }
                Logger.error(th3, "deleteAddressItem()");
                return;
        }
    }
}
