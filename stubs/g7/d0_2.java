// Stands in for Play services' internal connection callbacks (shrunk name): h = suspended (cause,
// from the other side), j = connected, S = connection failed.
package g7;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface d0_2 {
    void h(int cause, boolean remote);

    void j(Bundle hint);

    void S(ConnectionResult result);
}
