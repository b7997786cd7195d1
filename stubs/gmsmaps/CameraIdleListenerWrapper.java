// Stands in for Google Maps' internal adapter from the map delegate's camera-idle callback to the listener.
package gmsmaps;

import com.google.android.gms.maps.GoogleMap;

public final class CameraIdleListenerWrapper implements GoogleMap.OnCameraIdleListener {
    private final GmsMap.OnCameraIdleListener listener;

    public CameraIdleListenerWrapper(GmsMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCameraIdle() {
        listener.onCameraIdle();
    }
}
