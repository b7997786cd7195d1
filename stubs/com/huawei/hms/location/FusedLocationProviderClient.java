// Stands in for Huawei Location Kit's fused location client: hands on to the Google stand-in, which
// reads Android's LocationManager. Its tasks are the Google Tasks stand-in.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final com.google.android.gms.location.FusedLocationProviderClient delegate;
    private final Map<LocationCallback, com.google.android.gms.location.LocationCallback> callbacks = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        delegate = new com.google.android.gms.location.FusedLocationProviderClient(context);
    }

    public Task<Location> getLastLocation() {
        return delegate.getLastLocation();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        // The request's smallest displacement is not copied across, so updates here ignore it,
        // whereas Huawei's client filters updates by it.
        com.google.android.gms.location.LocationRequest gmsRequest = com.google.android.gms.location.LocationRequest.create();
        gmsRequest.setInterval(request.getInterval());
        gmsRequest.setFastestInterval(request.getFastestInterval());
        gmsRequest.setPriority(request.getPriority());
        com.google.android.gms.location.LocationCallback gmsCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(com.google.android.gms.location.LocationResult result) {
                callback.onLocationResult(LocationResult.create(result.getLocations()));
            }
        };
        callbacks.put(callback, gmsCallback);
        return delegate.requestLocationUpdates(gmsRequest, gmsCallback, looper);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        com.google.android.gms.location.LocationCallback gmsCallback = callbacks.remove(callback);
        return gmsCallback != null ? delegate.removeLocationUpdates(gmsCallback) : Task.forResult(null);
    }
}
