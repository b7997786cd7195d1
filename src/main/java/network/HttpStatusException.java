package network;

/**
 * A call that reached the server and got a non-success HTTP status back.
 */
public class HttpStatusException extends RuntimeException {

    /** The HTTP status code, such as 422 for a rejected form. */
    public final int code;

    public HttpStatusException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }
}
