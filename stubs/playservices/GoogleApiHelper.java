// Stands in for Google Play services' light availability check (renamed); answers as GoogleApiAvailability does.
package playservices;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleApiHelper {
    public static final Object LOCK = new Object();
    public static final GoogleApiHelper INSTANCE = new GoogleApiHelper();

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
