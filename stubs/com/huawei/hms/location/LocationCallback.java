// Stands in for Huawei Location Kit's LocationCallback.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
