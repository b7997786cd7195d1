// Stands in for Google Play services' availability check (renamed); answers as GoogleApiAvailability does.
package services;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailability;

public class ServicesAvailability {
    public static final ServicesAvailability instance = new ServicesAvailability();

    public int getStatus(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
