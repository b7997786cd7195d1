// Stands in for Google Maps' MarkerOptions (renamed) with its fields open.
package gmsmodel;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public final class GmsMarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f;
    public float anchorV = 1f;

    public GmsMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
