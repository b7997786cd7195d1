// Stands in for Retrofit's HttpException under a renamed package (http.HttpException); see do_.HttpException.
package http;

public class HttpException extends api.HttpException {
    public final http.HttpResponse response;

    public HttpException(retrofit2.Response<?> response) {
        super(response);
        this.response = (rest.HttpResponse) ((api.HttpException) this).response;
    }
}
