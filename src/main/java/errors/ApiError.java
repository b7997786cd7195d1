package errors;

/**
 * A failed API call that the callers sort by kind.
 */
public class ApiError extends RuntimeException {

    public ApiError(String message) {
        super(message);
    }

    /** The server refused the session's credentials (HTTP 401). */
    public static class AuthException extends ApiError {

        public AuthException(String message) {
            super(message);
        }
    }
}
