// Stands in for Kochava core's instance state (renamed): when the tracker instance was created.
package request;

public class RequestState {
    public final long createdAt;
    /** The application context the instance runs in. */
    public android.content.Context appContext;

    public RequestState(long createdAt) {
        this.createdAt = createdAt;
    }
}
