// Stands in for Google Maps' OnMapReadyCallback (renamed), handed the map wrapper.
package gmsmaps;

public interface GmsMapReadyCallback {
    void onMapReady(GmsMap map);
}
