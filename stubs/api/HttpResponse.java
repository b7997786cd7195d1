// Stands in for Retrofit's Response under a renamed package (api.HttpResponse), a view of a failed
// retrofit2.Response: raw = the OkHttp response, errorBody = its buffered body. The root of the
// renamed HttpResponse types (api <- http <- retrofit <- rest), so one object is each of them.
package api;

public class HttpResponse {
    public final okhttp.Response raw;
    public final http.ResponseBody errorBody;

    public HttpResponse(retrofit2.Response<?> response, byte[] errorBytes) {
        this.raw = new okhttp.Response(response.raw());
        okhttp3.ResponseBody body = response.errorBody();
        this.errorBody = errorBytes == null ? null
                : new http.ResponseBody(errorBytes, body == null ? null : body.contentType());
    }
}
