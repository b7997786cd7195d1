// Stands in for OkHttp's Response in a renamed package (okhttp.Response), a view of an okhttp3.Response.
package okhttp;

public final class Response {
    public final int code;
    public final String message;
    public final Request request;
    public final okhttp3.Response response;

    public Response(okhttp3.Response response) {
        this.response = response;
        this.code = response.code();
        this.message = response.message();
        this.request = new Request(response.request());
    }
}
