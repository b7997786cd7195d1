package lambdas;

import app.callbacks2.MediaCallbacks;

/**
 * R8 lambda holder of the app, under the name MainActivity uses: error handler 11 is the shared
 * MediaCallbacks instance of that number (reports the error, with HTTP details when there are some).
 */
public final class ErrorHandlers {
    public static final MediaCallbacks ERROR_HANDLER_11 = MediaCallbacks.ERROR_HANDLER_11;

    private ErrorHandlers() {
    }
}
