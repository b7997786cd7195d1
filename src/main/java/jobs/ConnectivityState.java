package jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tracking.Tracker;

/**
 * The tracker's view of the network: the session jobs finish without sending while the device is
 * offline.
 */
public class ConnectivityState implements Tracker {

    public final Context context;

    /** The job run this state was checked for: the holder of its queue, the request and its payload. */
    public Object source;
    public Request request;
    public Object payload;

    public static final class Request {
        public Object id;
    }

    public ConnectivityState(Context context) {
        this.context = context;
    }

    /** True when the device has no connected network. */
    @SuppressWarnings("deprecation")
    public boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
