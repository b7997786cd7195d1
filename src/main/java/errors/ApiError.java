package errors;

/** Kinds of API failure the screens test for. */
public final class ApiError {
    private ApiError() {
    }

    /** The session could not be renewed: the user has to log in again. */
    public interface AuthException {
    }
}
