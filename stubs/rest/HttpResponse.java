// Stands in for Retrofit's Response under a renamed package (rest.HttpResponse): rawResponse is
// its name for the OkHttp response; see api.HttpResponse.
package rest;

public class HttpResponse extends retrofit.HttpResponse {
    public final okhttp.Response rawResponse;

    public HttpResponse(retrofit2.Response<?> response, byte[] errorBytes) {
        super(response, errorBytes);
        this.rawResponse = raw;
    }
}
