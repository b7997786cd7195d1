// Stands in for Google Maps' Marker wrapper (renamed) that GmsMap.addMarker returns; hands on to the
// Marker stand-in.
package maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class StoreMarkerState {
    public final Marker marker;

    public StoreMarkerState(Marker marker) {
        this.marker = marker;
    }

    public LatLng getLocation() {
        return marker.getPosition();
    }

    public void remove() {
        marker.remove();
    }
}
