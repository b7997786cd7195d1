/*
 * Exposes one shared TaggedLogger, built at class load from the Diagnostics logger, which must be
 * non-null.
 */
package app.analytics;

import java.util.Objects;

import diagnostics.Diagnostics;
import app.logging.TaggedLogger;

public final class Analytics {
    public static final TaggedLogger tracker = new TaggedLogger(Objects.requireNonNull(Diagnostics.getLogger()), "Tracker", "SamsungUtil");
}
