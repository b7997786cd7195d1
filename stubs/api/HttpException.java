// Stands in for Retrofit's HttpException under a renamed package (api.HttpException); see do_.HttpException.
package api;

public class HttpException extends do_.HttpException {
    public final api.HttpResponse response;

    public HttpException(retrofit2.Response<?> response) {
        super(response);
        this.response = new rest.HttpResponse(response, errorBytes);
    }
}
