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
