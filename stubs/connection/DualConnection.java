// Stands in for Google Play services' composite API client (renamed): two connections whose
// results are reported together once both are in.
package connection;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DualConnection {
    public final Lock lock = new ReentrantLock();
    public final ClientConnection client;
    public final ConnectionListener listener;
    public ConnectionResult firstResult;
    public ConnectionResult secondResult;
    public boolean suspended;
    public Bundle connectionHint;

    public DualConnection(ClientConnection client, ConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** Once both results are in: connected when both succeeded, otherwise the first failure. */
    public static void finishConnecting(DualConnection connection) {
        ConnectionResult first = connection.firstResult;
        ConnectionResult second = connection.secondResult;
        if (first == null || second == null) {
            return;
        }
        if (first.isSuccess() && second.isSuccess()) {
            connection.listener.onConnected(connection.connectionHint);
        } else {
            connection.listener.onConnectionFailed(first.isSuccess() ? second : first);
        }
    }
}
