// Stands in for a renamed tagged error log (logging.ErrorLogger), handing on to timber.log.Timber.
package logging;

import timber.log.Timber;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }
}
