// Stands in for Retrofit's Response under a renamed package (http.HttpResponse); see api.HttpResponse.
package http;

public class HttpResponse extends api.HttpResponse {
    public HttpResponse(retrofit2.Response<?> response, byte[] errorBytes) {
        super(response, errorBytes);
    }
}
