// Stands in for Retrofit's Response under a renamed package (retrofit.HttpResponse); see api.HttpResponse.
package retrofit;

public class HttpResponse extends http.HttpResponse {
    public HttpResponse(retrofit2.Response<?> response, byte[] errorBytes) {
        super(response, errorBytes);
    }
}
