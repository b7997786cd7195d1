package consumers;

import app.cart.ErrorBodyCapture;
import functions.Consumer;
import reflection2.GenericHolder;

/**
 * R8-merged lambda of the app, split out under its own name: on a failed request it reports the error
 * and keeps the HTTP error body in the holder, exactly as {@link ErrorBodyCapture} with the same
 * holder and case does.
 */
public final class ProcessingStateConsumer implements Consumer {
    private final ErrorBodyCapture capture;

    public ProcessingStateConsumer(GenericHolder holder, int caseId) {
        this.capture = new ErrorBodyCapture(holder, caseId);
    }

    @Override
    public void accept(Object value) {
        capture.accept(value);
    }
}
