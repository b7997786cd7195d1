// Stands in for Google Maps' CameraUpdateFactory (renamed).
package maputils;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdates {
    private CameraUpdates() {
    }

    public static e8.a_2 newLatLngZoom(LatLng latLng, float zoom) {
        return new e8.a_2(new q7.b_2(new CameraPosition(latLng, zoom)), 0);
    }
}
