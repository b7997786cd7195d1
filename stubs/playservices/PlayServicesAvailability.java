// Stands in for Google Play services' availability check (renamed); answers as GoogleApiAvailability does.
package playservices;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesAvailability {
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();
    public static final PlayServicesAvailability instance = INSTANCE;

    public int isAvailable(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }

    public int isPlayServicesAvailable(Context context, int minVersion) {
        return isAvailable(context, minVersion);
    }
}
