// Stands in for Google Maps' internal adapter from the map delegate's camera-move callback to the listener.
package gmsmaps;

import com.google.android.gms.maps.GoogleMap;

public final class CameraMoveListenerWrapper implements GoogleMap.OnCameraMoveListener {
    private final GmsMap.OnCameraMoveListener listener;

    public CameraMoveListenerWrapper(GmsMap.OnCameraMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCameraMove() {
        listener.onCameraMove();
    }
}
