/*
 * Handles a device-location result for a store: with no location the warning message is hidden,
 * otherwise the straight-line distance from the user to the store is passed to the activity's
 * showDistanceWarning. The kind field selects one of two branches, and the two branches run the
 * same steps. The result arrives untyped through onSuccess and is cast to Location.
 */
package checkout;

import android.location.Location;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.garritra.R;
import com.garritra.models.Store;
import com.garritra.ui.checkout.CheckoutActivity;

import checks.Checks;
import geo.OnLocationSuccessListener;
import tasks.OnSuccessListener;

public final class StoreLocationCallback implements OnSuccessListener, OnLocationSuccessListener {
  /**
   * Chooses the branch in onSuccess; 0 selects the first branch and any other value selects the
   * default.
   */
  public final int kind;
  public final CheckoutActivity activity;
  /**
   * Store whose latitude and longitude are compared with the device location.
   */
  public final Store store;

  public StoreLocationCallback(CheckoutActivity checkoutActivity, Store store, int kind) {
    this.kind = kind;
    this.activity = checkoutActivity;
    this.store = store;
  }

  @Override // tasks.OnSuccessListener
  public final void onSuccess(Object result) {
    switch (this.kind) {
      case 0: {
        CheckoutActivity checkoutActivity = this.activity;
        Store store = this.store;
        // A non-Location result would fail this cast; a null result is allowed and handled below.
        Location location = (Location) result;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        Checks.checkNotNullParameter(store, "$store");
        // No fix means no distance can be judged, so the warning is hidden (8 is View.GONE) rather
        // than left showing a stale value.
        if (location == null) {
          AppCompatTextView appCompatTextView = (AppCompatTextView) checkoutActivity._$_findCachedViewById(R.id.warningMessage);
          Checks.checkNotNullExpressionValue(appCompatTextView, "warningMessage");
          appCompatTextView.setVisibility(8);
          return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        double lat = store.getLat();
        double lng = store.getLng();
        // Distance stays 0.0 when both coordinates match exactly; for example, a user at the
        // store's exact point yields 0.0 without building any Location objects.
        float distance = 0.0f;
        boolean sameLatitude = latitude == lat;
        if (!sameLatitude || longitude != lng) {
          Location userLocation = new Location("");
          userLocation.setLatitude(latitude);
          userLocation.setLongitude(longitude);
          Location storeLocation = new Location("");
          storeLocation.setLatitude(lat);
          storeLocation.setLongitude(lng);
          // distanceTo returns the distance in metres as a float, computed between two
          // provider-less Location objects that carry only the coordinates.
          distance = userLocation.distanceTo(storeLocation);
        }
        checkoutActivity.showDistanceWarning(distance);
        return;
      }
      default: {
        CheckoutActivity checkoutActivity = this.activity;
        Store store = this.store;
        Location location = (Location) result;
        Checks.checkNotNullParameter(checkoutActivity, "this$0");
        Checks.checkNotNullParameter(store, "$store");
        // Same handling as the first branch: a null location hides the warning and skips the
        // distance check.
        if (location == null) {
          AppCompatTextView appCompatTextView = (AppCompatTextView) checkoutActivity._$_findCachedViewById(R.id.warningMessage);
          Checks.checkNotNullExpressionValue(appCompatTextView, "warningMessage");
          appCompatTextView.setVisibility(8);
          return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        double lat = store.getLat();
        double lng = store.getLng();
        // Same rule as the first branch: exact coordinate matches give 0.0, and any difference is
        // measured in metres.
        float distance = 0.0f;
        boolean sameLatitude = latitude == lat;
        if (!sameLatitude || longitude != lng) {
          Location userLocation = new Location("");
          userLocation.setLatitude(latitude);
          userLocation.setLongitude(longitude);
          Location storeLocation = new Location("");
          storeLocation.setLatitude(lat);
          storeLocation.setLongitude(lng);
          distance = userLocation.distanceTo(storeLocation);
        }
        checkoutActivity.showDistanceWarning(distance);
        return;
      }
    }
  }
}
