// Stands in for Retrofit's HttpException under a renamed package (retrofit.HttpException); see do_.HttpException.
package retrofit;

public class HttpException extends rest.HttpException {
    public final retrofit.HttpResponse response;

    public HttpException(retrofit2.Response<?> response) {
        super(response);
        this.response = (rest.HttpResponse) ((rest.HttpException) this).response;
    }
}
