// Stands in for the HMS SDK's tagged log (renamed logging.HmsLog), handing on to timber.log.Timber.
package logging;

import timber.log.Timber;

public final class HmsLog {
    private HmsLog() {
    }

    public static void info(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }
}
