/*
 * Handles clicks on the delivery address map screen, with the int type given to the constructor
 * choosing the action for every click on that instance. Type 0 asks for fine location permission,
 * type 1 opens this app's system settings page, type 2 hands off to the activity's own permission
 * check, and any other type confirms the chosen position. Confirming reads a position from the
 * activity's view model, either from the HMS marker or from the pending store state depending on
 * which map service is available. It then reverse geocodes that position into an Address and
 * starts the address details screen with it.
 */
package storelocator;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.garritra.R;
import com.garritra.ui.delivery.addressDetails.DeliveryAddAddressDetailsActivity;
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity;

import app.listeners.DialogHelper;
import logging.Logger;
import maps.StoreMarkerState;
import permissions.PermissionHelper;
import playservices.GoogleApiHelper;
import playservices.PlayServicesVersion;

import java.util.List;
import java.util.Locale;

/**
 * Each instance is bound to one activity and one type for its whole life.
 */
public final class AddressMapClickListener implements View.OnClickListener {

    public final DeliveryAddAddressMapActivity activity;
    /**
     * Chooses the branch in onClick: 0, 1 and 2 are distinct actions, and every other value takes
     * the confirm path.
     */
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DeliveryAddAddressMapActivity requestingActivity = activity;
                // The grant or denial comes back to the activity's permission result callback
                // under permissionRequestCode.
                PermissionHelper.requestPermissions(requestingActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestingActivity.getPermissionRequestCode());
                return;
            case 1:
                Activity activity2 = activity;
                // Opens the system settings page of this app
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", "com.garritra", null));
                // The settings page opens in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity2.startActivity(intent);
                return;
            case 2:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity = activity;
                // Delegates fully to the activity, so any follow-up, such as a new permission
                // request, happens there.
                deliveryAddAddressMapActivity.checkLocationPermission();
                return;
            default:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity2 = activity;
                // The confirm path does nothing while the next button is disabled, and
                // AddressMapObserver enables and disables that button from view model state, so
                // such a click is silently ignored.
                if (((AppCompatTextView) deliveryAddAddressMapActivity2._$_findCachedViewById(R.id.nextBtn)).isEnabled()) {
                    // Both availability checks return 0 for success, so each flag is true only
                    // when that service is usable.
                    boolean isHuaweiMobileServicesAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(deliveryAddAddressMapActivity2) == 0;
                    Logger.log("isHmsAvailable: " + isHuaweiMobileServicesAvailable);
                    Object lock = GoogleApiHelper.LOCK;
                    boolean isGooglePlayServicesAvailable = GoogleApiHelper.INSTANCE.isGooglePlayServicesAvailable(deliveryAddAddressMapActivity2, PlayServicesVersion.VERSION_CODE) == 0;
                    Logger.log("isGmsAvailable: " + isGooglePlayServicesAvailable);
                    // Holds either an HMS LatLng or a GMS LatLng, so it is typed Object and
                    // resolved with instanceof below; it stays null when the chosen source has no
                    // position.
                    Object obj2 = null;
                    // The Huawei marker is used only when HMS is present without GMS
                    if (isHuaweiMobileServicesAvailable && !isGooglePlayServicesAvailable) {
                        StoreLocatorViewModel storeLocatorViewModel = deliveryAddAddressMapActivity2.viewModel;
                        Marker marker = storeLocatorViewModel.storeMarker;
                        if (marker != null) {
                            obj2 = marker.getPosition();
                        }
                    } else {
                        // Every other combination, including neither service being available,
                        // reads the pending store state.
                        StoreLocatorViewModel storeLocatorViewModel2 = deliveryAddAddressMapActivity2.viewModel;
                        StoreMarkerState storeMarkerState = storeLocatorViewModel2.pendingStore;
                        if (storeMarkerState != null) {
                            obj2 = storeMarkerState.getLocation();
                        }
                    }
                    // Without a position the user sees an error dialog and no screen is started.
                    if (obj2 == null) {
                        DialogHelper dialogHelper = DialogHelper.instance;
                        String string = deliveryAddAddressMapActivity2.getString(R.string.error_get_location);
                        dialogHelper.showInfoDialog(deliveryAddAddressMapActivity2, null, string, null);
                        return;
                    }
                    boolean z2 = obj2 instanceof LatLng;
                    // If the object matches neither LatLng type, both coordinates stay 0.0; an HMS
                    // LatLng(24.7, 46.7) gives d2 = 24.7 and d = 46.7.
                    double d = 0.0d;
                    double d2 = z2 ? ((LatLng) obj2).latitude : obj2 instanceof com.google.android.gms.maps.model.LatLng ? ((com.google.android.gms.maps.model.LatLng) obj2).a : 0.0d;
                    if (z2) {
                        d = ((LatLng) obj2).longitude;
                    } else if (obj2 instanceof com.google.android.gms.maps.model.LatLng) {
                        d = ((com.google.android.gms.maps.model.LatLng) obj2).b;
                    }
                    // A bare Address holding only the coordinates is the fallback, so the details
                    // screen gets at least latitude and longitude even when geocoding fails or
                    // finds nothing.
                    Address address = new Address(Locale.getDefault());
                    address.setLatitude(d2);
                    address.setLongitude(d);
                    try {
                        // Asks for at most one match; getFromLocation blocks until it returns.
                        List<Address> fromLocation = new Geocoder(deliveryAddAddressMapActivity2, Locale.getDefault()).getFromLocation(d2, d, 1);
                        if (fromLocation != null && !fromLocation.isEmpty()) {
                            address = fromLocation.get(0);
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    Intent putExtra = new Intent(deliveryAddAddressMapActivity2, DeliveryAddAddressDetailsActivity.class).putExtra("ADDRESS", address);
                    // The details screen's result returns to the activity's onActivityResult under
                    // request code 465.
                    deliveryAddAddressMapActivity2.startActivityForResult(putExtra, 465);
                    return;
                }
                return;
        }
    }

    public AddressMapClickListener(DeliveryAddAddressMapActivity deliveryAddAddressMapActivity, int i2) {
        this.type = i2;
        this.activity = deliveryAddAddressMapActivity;
    }
}
