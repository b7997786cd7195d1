// Stands in for Play services' internal client that joins two connections (shrunk name): i and j
// hold each side's result, k marks a suspension, and e reports to c once both sides have answered.
package g7;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class v0_2 {
    public final Lock l = new ReentrantLock();
    public final d0_2 b;
    public final a_2 c;
    public ConnectionResult i;
    public ConnectionResult j;
    public boolean k;

    public v0_2(d0_2 b, a_2 c) {
        this.b = b;
        this.c = c;
    }

    /** Call with l held: the first failure wins; both successful means connected. */
    public static void e(v0_2 client) {
        ConnectionResult first = client.i;
        ConnectionResult second = client.j;
        if (first == null || second == null) {
            return;
        }
        if (!first.isSuccess()) {
            client.c.onConnectionFailed(first);
        } else if (!second.isSuccess()) {
            client.c.onConnectionFailed(second);
        } else {
            client.c.onConnected(null);
        }
    }

    /** The outer callbacks (GoogleApiClient's ConnectionCallbacks and OnConnectionFailedListener). */
    public interface a_2 {
        void onConnected(Bundle hint);

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);
    }
}
