// Stands in for Google Maps' RuntimeRemoteException (obfuscated).
package h1;

import android.os.RemoteException;

public final class c_2 extends RuntimeException {
    public c_2(RemoteException cause) {
        super(cause);
    }
}
