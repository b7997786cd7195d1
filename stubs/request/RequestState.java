// Stands in for Kochava core's instance state (renamed): the application context and when the
// tracker instance was created.
package request;

import android.content.Context;

public class RequestState {
    public final Context appContext;
    public final long createdAt;

    public RequestState(Context appContext, long createdAt) {
        this.appContext = appContext;
        this.createdAt = createdAt;
    }
}
