// Stands in for Google Maps' SupportMapFragment: a plain view, and one GoogleMap handed to each
// getMapAsync callback from the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import gmsmaps.GmsMap;
import gmsmaps.GmsMapReadyCallback;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final GmsMap gmsMap = new GmsMap(map);
    private final Handler main = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
        initializeCameraUpdates();
    }

    /**
     * The Maps SDK initializes CameraUpdateFactory's delegate when a map is created; in this app the
     * factory is R8-merged into app.common.CommonUtils, so its static delegate is set here, once.
     */
    private static void initializeCameraUpdates() {
        try {
            java.lang.reflect.Field field = Class.forName("app.common.CommonUtils").getField("cameraUpdateFactory");
            if (field.get(null) == null) field.set(null, new f8.a_2());
        } catch (ReflectiveOperationException ignored) {
            // No merged factory in this build: nothing to initialize.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        main.post(() -> callback.onMapReady(map));
    }

    public void getMapAsync(GmsMapReadyCallback callback) {
        main.post(() -> callback.onMapReady(gmsMap));
    }

    /** The map this fragment hands out. */
    public GoogleMap getMap() {
        return map;
    }
}
