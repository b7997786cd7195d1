/*
 * Lazily creates one shared Logger and adds a fixed diagnostic prefix to messages before passing
 * them to a TaggedLogger.
 */
package kochava;

import app.common.Strings;
import app.logging.Logger;
import app.logging.TaggedLogger;

public final class KochavaDiagnostics {

    public static volatile Logger diagnostics;
    public static final Object lock = new Object();

    /**
     * The volatile field lets the unlocked fast path see a fully built Logger, and the second null
     * check under the lock keeps racing threads from creating two.
     */
    public static Logger getInstance() {
        if (diagnostics == null) {
            synchronized (lock) {
                if (diagnostics == null) {
                    diagnostics = new Logger();
                }
            }
        }
        return diagnostics;
    }

    /**
     * Goes through debug, while logInfo writes straight to the inner logger with both tags.
     */
    public static void log(TaggedLogger taggedLogger, String str) {
        taggedLogger.debug("Kochava Diagnostic - " + str);
    }

    public static void logInfo(TaggedLogger taggedLogger, String str) {
        String message = Strings.concat("Kochava Diagnostic - ", str);
        // level 4 is the info level
        taggedLogger.logger.log(4, taggedLogger.tag_1, taggedLogger.tag_2, message);
    }

}
