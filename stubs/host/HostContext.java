// Stands in for Kochava core's host context (renamed): the application context jobs run with.
package host;

import android.content.Context;

public class HostContext {
    public final Context context;

    public HostContext(Context context) {
        this.context = context;
    }

    /** The send rate limit as it stands; no limit is applied here, so it is always resolved. */
    public network.RetryPolicy check(boolean consume) {
        return new network.RetryPolicy(true, false, 0L, 0);
    }
}
