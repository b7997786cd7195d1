/*
 * Receives the HMS map once it is ready and wires it into one of two screens, chosen by which
 * constructor was used. For the address map screen it stores the map on the activity, applies the
 * raw map style, centers on the default location at zoom 13, and registers the activity for camera
 * move and idle events. It then enables zoom controls. For the stores screen it stores the map,
 * applies the same style and camera, and installs a marker click listener.
 */
package storelocator;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.UiSettings;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.garritra.R;
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity;
import com.garritra.ui.stores.StoresActivity;

import app.listeners.AppConstants;
import stores.MarkerClickListener;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final int type;
    public final Object target;

    @Override
    public final void onMapReady(HuaweiMap huaweiMap) {
        switch (type) {
            case 0:
                // This cast depends on the first constructor pairing type 0 with a
                // DeliveryAddAddressMapActivity.
                DeliveryAddAddressMapActivity deliveryAddAddressMapActivity = (DeliveryAddAddressMapActivity) target;
                deliveryAddAddressMapActivity.huaweiMap = huaweiMap;
                huaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(deliveryAddAddressMapActivity, R.raw.map_style));
                AppConstants.Companion constants = AppConstants.Companion;
                huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AppConstants.huaweiDefaultLocation, 13.0F));
                huaweiMap.setOnCameraMoveListener(deliveryAddAddressMapActivity);
                huaweiMap.setOnCameraIdleListener(deliveryAddAddressMapActivity);
                // Zoom controls are enabled only when the stored map and its UiSettings are both
                // non-null.
                HuaweiMap addressMap = deliveryAddAddressMapActivity.huaweiMap;
                if (addressMap != null) {
                    UiSettings uiSettings = addressMap.getUiSettings();
                    if (uiSettings != null) {
                        uiSettings.setZoomControlsEnabled(true);
                    }
                }
                return;
            default:
                // Type 1 is the only other value the constructors set, and it always comes with a
                // StoresActivity.
                StoresActivity storesActivity = (StoresActivity) target;
                StoresActivity.Companion storesCompanion = StoresActivity.Companion;
                storesActivity.hMap = huaweiMap;
                // A null map is tolerated here: the field is still set to null, and each later
                // step is skipped.
                if (huaweiMap != null) {
                    huaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(storesActivity, R.raw.map_style));
                }
                HuaweiMap storesMap = storesActivity.hMap;
                if (storesMap != null) {
                    AppConstants.Companion storesConstants = AppConstants.Companion;
                    storesMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AppConstants.huaweiDefaultLocation, 13.0F));
                }
                HuaweiMap markerMap = storesActivity.hMap;
                if (markerMap != null) {
                    markerMap.setOnMarkerClickListener(new MarkerClickListener(storesActivity));
                }
                return;
        }
    }

    public MapReadyCallback(DeliveryAddAddressMapActivity deliveryAddAddressMapActivity) {
        this.type = 0;
        this.target = deliveryAddAddressMapActivity;
    }

    public MapReadyCallback(StoresActivity storesActivity) {
        this.type = 1;
        this.target = storesActivity;
    }
}
