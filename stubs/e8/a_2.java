// Stands in for Google Maps' CameraUpdate (obfuscated): the wrapped camera position to move to.
package e8;

import com.google.android.gms.maps.model.CameraPosition;

public final class a_2 {
    public final q7.b_2 a;

    public a_2(q7.b_2 wrapper, int unused) {
        this.a = wrapper;
    }

    public CameraPosition getCameraPosition() {
        return (CameraPosition) a.a;
    }
}
