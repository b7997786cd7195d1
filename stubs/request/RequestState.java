// Stands in for Kochava core's instance state (renamed): when the tracker instance was created.
package request;

public class RequestState {
    public final long createdAt;

    public RequestState(long createdAt) {
        this.createdAt = createdAt;
    }
}
