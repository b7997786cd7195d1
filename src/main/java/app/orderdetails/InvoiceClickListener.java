/*
 * Reacts to a tap on the invoice control of OrderDetailsActivity according to the invoice status
 * captured at construction. One status downloads the PDF at invoiceUrl once read-storage
 * permission is held, or asks for that permission if it is not. Another status posts a request for
 * an invoice for the current order through the view model's repository. A null status, or any
 * other status, does nothing.
 */
package app.orderdetails;

import android.view.View;

import com.google.android.material.datepicker.PdfDownloader;
import com.garritra.models.InvoiceStatus;
import com.garritra.models.Order;
import com.garritra.ui.orderDetails.OrderDetailsActivity;

import activitycompat.PermissionRequests;
import app.api.ShopRepository;
import app.callbacks2.PaymentMapper;
import app.ui.SingleSubscribeTransformer;
import contentcompat.ColorResources;
import disposables.DisposableBag;
import intrinsics.Checks;

public final class InvoiceClickListener implements View.OnClickListener {
    public final String invoiceUrl;
    public final String fileName;
    public final InvoiceStatus status;
    public final OrderDetailsActivity activity;

    public InvoiceClickListener(InvoiceStatus invoiceStatus, OrderDetailsActivity orderDetailsActivity, String str, String str2) {
        this.status = invoiceStatus;
        this.activity = orderDetailsActivity;
        this.invoiceUrl = str;
        this.fileName = str2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Checks.checkNotNullParameter(activity, "this$0");
        // The status is translated through the activity's switch map, so 2 and 3 are positions in
        // that table, not enum ordinals. A null status becomes -1 and matches neither.
        int iOrdinal = status == null ? -1 : OrderDetailsActivity.SwitchMaps.$SwitchMap$com$garritra$models$InvoiceStatus[status.ordinal()];
        if (iOrdinal != 2) {
            if (iOrdinal == 3) {
                OrderDetailsViewModel orderDetailsViewModel = activity.viewModel;
                if (orderDetailsViewModel == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Order order = orderDetailsViewModel.getOrder();
                OrderDetailsViewModel orderDetailsViewModel2 = activity.viewModel;
                if (orderDetailsViewModel2 == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Integer numValueOf = order.getId();
                // Without an order id no request is sent, and the tap has no effect.
                if (numValueOf != null) {
                    DisposableBag disposableBag = orderDetailsViewModel2.disposables;
                    ShopRepository interactor = orderDetailsViewModel2.interactor;
                    int iIntValue = numValueOf.intValue();
                    // The subscription is kept in the view model's disposables.
                    // OrderDetailsCallbacks kinds 8 and 9 are the first and second subscribe
                    // handlers.
                    disposableBag.add(interactor.createApi().postRequestInvoice(iIntValue)
                            .map(PaymentMapper.REQUEST_INVOICE)
                            .compose(SingleSubscribeTransformer.INSTANCE)
                            .subscribe(new OrderDetailsCallbacks(orderDetailsViewModel2, 8), new OrderDetailsCallbacks(orderDetailsViewModel2, 9)));
                }
            }
        } else if (ColorResources.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            if (invoiceUrl != null) {
                // A null fileName falls back to the literal "SH". With no invoiceUrl nothing is
                // downloaded, even when permission is already granted.
                new PdfDownloader(activity, invoiceUrl, fileName == null ? "SH" : fileName);
            }
        } else if (ColorResources.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            // Both read and write storage permissions are requested under code 4165. No download
            // starts from this tap.
            PermissionRequests.request(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 4165);
        }
    }
}
