// Stands in for Google Maps' GoogleMap wrapper (renamed) around its map delegate; hands on to the
// GoogleMap stand-in.
package gmsmaps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import gmsmodel.GmsMarkerOptions;
import maps.StoreMarkerState;

public final class GmsMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    /** The UI settings wrapper around their delegate. */
    public static final class Settings {
        public final UiSettings delegate;

        Settings(UiSettings delegate) {
            this.delegate = delegate;
        }
    }

    public final GoogleMap delegate;

    public GmsMap(GoogleMap delegate) {
        this.delegate = delegate;
    }

    public StoreMarkerState addMarker(GmsMarkerOptions options) {
        MarkerOptions real = new MarkerOptions().position(options.position).icon(options.icon)
                .anchor(options.anchorU, options.anchorV);
        return new StoreMarkerState(delegate.addMarker(real));
    }

    public void moveCamera(e8.a_2 update) {
        delegate.moveCamera(update);
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return delegate.setMapStyle(style);
    }

    /**
     * This stub builds a new Settings on each call, unlike Google Maps' getUiSettings, which makes
     * its UiSettings once and returns it again.
     */
    public Settings getUiSettings() {
        return new Settings(delegate.getUiSettings());
    }
}
