/*
 * Applies LiveData values to the views of the delivery address map screen, with the constructor's
 * type choosing which value an instance handles. Boolean values enable or disable the next button,
 * show or hide the error text, swap the marker between its normal and grey icons, or start the
 * phone number screen. Any type above 4 treats the value as a store list and passes it to the
 * activity to draw markers. Each Boolean branch unboxes its value, so those instances must observe
 * LiveData that emits non-null Booleans.
 */
package storelocator;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.garritra.R;
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;

import java.util.List;

import compat.ColorResources;
import app.ui.ViewHelper;

public final class AddressMapObserver implements Observer {

    public final DeliveryAddAddressMapActivity activity;
    /**
     * Chooses the branch: 0 to 4 take a Boolean, and any other value takes a List.
     */
    public final int type;

    @Override
    public final void onChanged(Object object) {
        switch (type) {
            case 0:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity = activity;
                Boolean bool = (Boolean) object;
                // Only true changes anything; false leaves the button as it is.
                if (bool.booleanValue()) {
                    ((AppCompatTextView) deliveryAddAddressMapActivity._$_findCachedViewById(R.id.nextBtn)).setEnabled(false);
                    return;
                }
                return;
            case 1:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity1 = activity;
                Boolean bool2 = (Boolean) object;
                if (bool2.booleanValue()) {
                    StoreLocatorViewModel storeLocatorViewModel = deliveryAddAddressMapActivity1.viewModel;
                    if (!storeLocatorViewModel.config.isPhoneRequired()) {
                        Boolean isAddFavorite = Boolean.FALSE;
                        // IS_ADD_FAVORITE is sent as false, and the phone screen's result returns
                        // to the activity under request code 824.
                        Intent putExtra = new Intent(deliveryAddAddressMapActivity1, PhoneNumberActivity.class).putExtra("IS_ADD_FAVORITE", isAddFavorite);
                        deliveryAddAddressMapActivity1.startActivityForResult(putExtra, 824);
                    }
                }
                return;
            case 2:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity2 = activity;
                Boolean bool3 = (Boolean) object;
                TextView textView = (TextView) deliveryAddAddressMapActivity2._$_findCachedViewById(R.id.addressMarkerError);
                StoreLocatorViewModel storeLocatorViewModel2 = deliveryAddAddressMapActivity2.viewModel;
                // Passes the view model's zoomLevel and selectedIndex, which StoreListConsumer
                // sets from a store's delivery from and to values.
                ViewHelper.setDeliveryStatus(textView, storeLocatorViewModel2.zoomLevel, storeLocatorViewModel2.selectedIndex, true);
                ImageView markerView = (ImageView) deliveryAddAddressMapActivity2._$_findCachedViewById(R.id.addressMarker);
                Object lock = ColorResources.LOCK;
                markerView.setImageDrawable(ColorResources.Drawables.getDrawable(deliveryAddAddressMapActivity2, R.drawable.ic_address_marker));
                AppCompatTextView appCompatTextView = (AppCompatTextView) deliveryAddAddressMapActivity2._$_findCachedViewById(R.id.nextBtn);
                // Unlike the other branches, this one sets the button to the value itself, so
                // false disables it.
                appCompatTextView.setEnabled(bool3.booleanValue());
                return;
            case 3:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity3 = activity;
                Boolean bool4 = (Boolean) object;
                if (bool4.booleanValue()) {
                    ((AppCompatTextView) deliveryAddAddressMapActivity3._$_findCachedViewById(R.id.nextBtn)).setEnabled(true);
                    TextView textView2 = (TextView) deliveryAddAddressMapActivity3._$_findCachedViewById(R.id.addressMarkerError);
                    // Visibility 4 is INVISIBLE, so the hidden error keeps its layout space,
                    // unlike the GONE used in branch 4.
                    textView2.setVisibility(4);
                    ((TextView) deliveryAddAddressMapActivity3._$_findCachedViewById(R.id.addressMarkerError)).setText("");
                    ImageView markerView3 = (ImageView) deliveryAddAddressMapActivity3._$_findCachedViewById(R.id.addressMarker);
                    Object lock3 = ColorResources.LOCK;
                    markerView3.setImageDrawable(ColorResources.Drawables.getDrawable(deliveryAddAddressMapActivity3, R.drawable.ic_address_marker));
                    return;
                }
                return;
            case 4:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity4 = activity;
                Boolean bool5 = (Boolean) object;
                if (bool5.booleanValue()) {
                    ((AppCompatTextView) deliveryAddAddressMapActivity4._$_findCachedViewById(R.id.nextBtn)).setEnabled(false);
                    TextView textView3 = (TextView) deliveryAddAddressMapActivity4._$_findCachedViewById(R.id.addressMarkerError);
                    // Visibility 0 is VISIBLE.
                    textView3.setVisibility(0);
                    ((TextView) deliveryAddAddressMapActivity4._$_findCachedViewById(R.id.addressMarkerError)).setText(deliveryAddAddressMapActivity4.getString(R.string.out_of_delivery_area));
                } else {
                    TextView textView4 = (TextView) deliveryAddAddressMapActivity4._$_findCachedViewById(R.id.addressMarkerError);
                    // Visibility 8 is GONE, so the hidden error takes no space.
                    textView4.setVisibility(8);
                }
                // The grey marker is set whether the value is true or false.
                ImageView markerView4 = (ImageView) deliveryAddAddressMapActivity4._$_findCachedViewById(R.id.addressMarker);
                Object lock4 = ColorResources.LOCK;
                markerView4.setImageDrawable(ColorResources.Drawables.getDrawable(deliveryAddAddressMapActivity4, R.drawable.ic_address_marker_grey));
                return;
            default:
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity5 = activity;
                List list = (List) object;
                // The list goes to the activity as is, with no check on its elements.
                deliveryAddAddressMapActivity5.addStoreMarkers(list);
                return;
        }
    }

    public AddressMapObserver(DeliveryAddAddressMapActivity deliveryAddAddressMapActivity, int i2) {
        this.type = i2;
        this.activity = deliveryAddAddressMapActivity;
    }
}
