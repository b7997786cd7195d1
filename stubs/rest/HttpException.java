// Stands in for Retrofit's HttpException under a renamed package (rest.HttpException); see do_.HttpException.
package rest;

public class HttpException extends http.HttpException {
    public final rest.HttpResponse response;

    public HttpException(retrofit2.Response<?> response) {
        super(response);
        this.response = (rest.HttpResponse) ((http.HttpException) this).response;
    }
}
