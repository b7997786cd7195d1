// Stands in for Google Maps' RuntimeRemoteException (renamed).
package remote;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
