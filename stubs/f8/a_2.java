// Stands in for Google Maps' camera update factory delegate (obfuscated); s0 is newLatLngZoom.
package f8;

import android.os.RemoteException;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class a_2 {
    public q7.b_2 s0(LatLng latLng, float zoom) throws RemoteException {
        return new q7.b_2(new CameraPosition(latLng, zoom));
    }
}
