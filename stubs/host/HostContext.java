// Stands in for Kochava core's host context (renamed): the application context jobs run with.
package host;

import android.content.Context;

public class HostContext {
    public final Context context;

    public HostContext(Context context) {
        this.context = context;
    }
}
