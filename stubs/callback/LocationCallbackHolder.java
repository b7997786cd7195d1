// Stands in for HMS Location's callback holder (renamed): the app's LocationCallback that a
// location-updates request delivers to.
package callback;

import com.huawei.hms.location.LocationCallback;

public class LocationCallbackHolder {
    public final LocationCallback callback;

    public LocationCallbackHolder(LocationCallback callback) {
        this.callback = callback;
    }
}
