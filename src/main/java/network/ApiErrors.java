package network;

/** API failures as the store locator tells them apart. */
public final class ApiErrors {
    private ApiErrors() {
    }

    /** The server answered with a non-success HTTP status. */
    public static class HttpError extends HttpException {
        public HttpError(int code, String message) {
            super(code, message);
        }
    }
}
