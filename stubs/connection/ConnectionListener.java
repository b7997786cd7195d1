// Stands in for Google Play services' client connection callbacks (renamed).
package connection;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause, boolean flag);

    void onConnectionFailed(ConnectionResult result);
}
