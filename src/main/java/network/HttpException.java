package network;

/**
 * A non-success HTTP response as the view models see it; statusCode repeats code for the callers
 * that read it under that name.
 */
public class HttpException extends HttpStatusException {

    public final int statusCode;

    public HttpException(int code, String message) {
        super(code, message);
        this.statusCode = code;
    }
}
