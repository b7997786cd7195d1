// Stands in for Google Maps' GoogleMap as seen through a renamed type, with its map-loaded callback.
package gmaps;

public interface GoogleMap {
    void moveCamera(e8.a_2 update);

    interface Callback extends com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    }
}
