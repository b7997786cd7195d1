/*
 * Binds a Logger to a fixed pair of tags so callers pass only the message. Each method forwards to
 * Logger.log at one platform level, so that logger's filtering applies: debug and trace output is
 * dropped unless forced logging is on. tag_1 becomes the tag prefix and tag_2 the prefix of the
 * message.
 */
package app.logging;

import android.util.Log;

public final class TaggedLogger
{
    /**
     * The logger to write to.
     */
    public final Logger logger;

    /**
     * The primary tag to log against.
     */
    public final String tag_1;

    /**
     * The secondary tag to log against.
     */
    public final String tag_2;

    public TaggedLogger(
            final Logger logger,
            final String tag_1,
            final String tag_2)
    {
        this.logger = logger;
        this.tag_1 = tag_1;
        this.tag_2 = tag_2;
    }

    public void debug(final Object object)
    {
        logger.log(Log.DEBUG, tag_1, tag_2, object);
    }

    public void error(final Object object)
    {
        logger.log(Log.ERROR, tag_1, tag_2, object);
    }

    public void trace(final Object object)
    {
        logger.log(Log.VERBOSE, tag_1, tag_2, object);
    }

    public void warn(final Object object)
    {
        logger.log(Log.WARN, tag_1, tag_2, object);
    }
}
