/*
 * Handles clicks on the delivery-address screen, with the int type choosing the action. Type 0
 * starts adding an address on a map. It checks the GPS provider and coarse-location permission,
 * then either requests permissions, opens DeliveryAddAddressMapActivity for a result with
 * DeliveryAddressFragment.ADD_ADDRESS, or shows a GPS confirmation dialog built from
 * dialog_gps_confirmation. Any other type reloads the list through the fragment's loadAddresses().
 */
package app.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.garritra.R;
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity;

import activitycompat.PermissionHelper;
import contextcompat.ColorResources;
import intrinsics.Checks;
import app.listeners.DialogActionListener;
import app.listeners.DialogHelper;
import app.listeners.DismissDialogListener;

public final /* synthetic */ class DeliveryClickListener implements View.OnClickListener {
    /**
     * Only 0 runs the map flow, and every other value reloads addresses. DeliveryObserver wires
     * the error view's retry button with type 1.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ DeliveryAddressFragment fragment;

    public /* synthetic */ DeliveryClickListener(DeliveryAddressFragment deliveryAddressFragment, int i) {
        this.type = i;
        this.fragment = deliveryAddressFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        boolean z = false;
        DeliveryAddressFragment deliveryAddressFragment = this.fragment;
        switch (i) {
            case 0:
                Checks.checkNotNullParameter(deliveryAddressFragment, "this$0");
                // The location service is looked up by its literal name and asserted non-null
                // before isProviderEnabled is called on it.
                LocationManager systemService = (LocationManager) deliveryAddressFragment.requireContext().getSystemService("location");
                Checks.checkNotNull(systemService);
                // The map picker opens only when the GPS provider is on and coarse location is
                // already granted (checkSelfPermission returns 0). When permission is missing it
                // is requested and the click ends there.
                if (systemService.isProviderEnabled("gps")) {
                    if (ColorResources.checkSelfPermission(deliveryAddressFragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                        // Both coarse and fine location are requested under request code 500. This
                        // listener does not wait for the answer, so this click ends without
                        // opening the map whatever the user chooses.
                        PermissionHelper.requestPermissions(deliveryAddressFragment.requireActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 500);
                        return;
                    } else {
                        z = true;
                    }
                }
                if (z) {
                    Context context = deliveryAddressFragment.getContext();
                    // getContext() is null once the fragment is detached, and then the click does
                    // nothing, where requireContext() would throw.
                    if (context != null) {
                        Intent intent = new Intent(context, DeliveryAddAddressMapActivity.class);
                        // REORDER_TO_FRONT brings an existing map activity instance forward
                        // instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        deliveryAddressFragment.startActivityForResult(intent, DeliveryAddressFragment.ADD_ADDRESS);
                        return;
                    }
                    return;
                }
                // Reached when GPS is off. The confirm button
                // runs LocationSettingsAction, and the change button only dismisses the dialog.
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                Context requireContext = deliveryAddressFragment.requireContext();
                Checks.checkNotNullExpressionValue(requireContext, "requireContext()");
                LocationSettingsAction listener = new LocationSettingsAction(deliveryAddressFragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext, R.style.FragmentDialogStyle);
                builder.setCancelable(true);
                // The context is cast to Activity to reach its layout inflater, so the fragment
                // must be attached to an Activity, or this cast throws ClassCastException.
                LayoutInflater layoutInflater = ((Activity) requireContext).getLayoutInflater();
                Checks.checkNotNullExpressionValue(layoutInflater, "context as Activity).layoutInflater");
                View inflate = layoutInflater.inflate(R.layout.dialog_gps_confirmation, null);
                builder.setView(inflate);
                ((TextView) inflate.findViewById(R.id.confirmationDialogTitleTxt)).setText(requireContext.getString(R.string.Attention));
                ((TextView) inflate.findViewById(R.id.confirmationDialogMessageTxt)).setText(requireContext.getString(R.string.GpsMsg));
                // The dialog is created before the buttons are wired because both button listeners
                // take the AlertDialog instance they act on.
                AlertDialog create = builder.create();
                Checks.checkNotNullExpressionValue(create, "alertBuilder.create()");
                ((Button) inflate.findViewById(R.id.confirmDelBtn)).setOnClickListener(new DialogActionListener(listener, create, 9));
                ((AppCompatTextView) inflate.findViewById(R.id.changeBtn)).setOnClickListener(new DismissDialogListener(create, 5));
                create.show();
                return;
            default:
                // Every type other than 0 lands here and re-runs the fragment's address load.
                Checks.checkNotNullParameter(deliveryAddressFragment, "this$0");
                deliveryAddressFragment.loadAddresses();
                return;
        }
    }
}
