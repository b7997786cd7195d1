// Stands in for OkHttp's RequestBody in a renamed package (okhttp.RequestBody): wraps an okhttp3.RequestBody.
package okhttp;

public class RequestBody {
    public final okhttp3.RequestBody body;

    public RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }
}
