/*
 * Writes messages to the Android log under a tag built from a fixed prefix and the caller's
 * prefix. Strings that parse as JSON, JSON nodes, throwables, null and other objects are each
 * turned into text. Entries below INFO, and those at ASSERT, are dropped unless a system log
 * property enables forced logging. That property is read once and kept in the two volatile fields,
 * so later calls skip the lookup. levelName maps a platform log level to a full or one-letter
 * name.
 */
package app.logging;

import android.util.Log;

import app.common.TagJoiner;
import app.common.ValueUtils;

import json.LogSupplier;
import json.ObjectNode;

/**
 * Internal logging system.
 */
public final class Logger
{
    /**
     * Whether the forced logging flag has already been read.
     */
    public volatile boolean cached = false;

    /**
     * Whether forced logging is enabled.
     */
    public volatile boolean debugAndTrace = false;

    /**
     * Default logger.
     */
    public Logger()
    {
    }

    public void log(
            final int level,
            final String tagPrefix,
            final String tagSuffix,
            final Object object)
    {
        // The property is looked up on the first call only; after that the cached result decides
        // filtering for the life of this instance.
        if (!cached) {
            debugAndTrace = Log.isLoggable("kochava.forcelogging", Log.VERBOSE);
            cached = true;
        }

        // Example: DEBUG (3) and VERBOSE (2) are below INFO (4), so they are dropped unless
        // forced; WARN and ERROR always pass; ASSERT (7) is also dropped unless forced.
        if ((Log.INFO > level || Log.ASSERT == level) && !debugAndTrace) {
            return;
        }

        // If conversion throws, message keeps this empty value, so the entry still prints with
        // just the suffix.
        String message = "";
        try {
            // A string is tried first as a JSON object, then as a JSON array, and is printed
            // unchanged only when both return null.
            if (object instanceof String) {
                final ObjectNode entry = ValueUtils.asJsonObject(object);
                if (entry != null) {
                    message = entry.asString();
                } else {
                    final LogSupplier multiline = ValueUtils.asJsonArray(object);
                    if (multiline != null) {
                        message = multiline.asString();
                    } else {
                        message = (String) object;
                    }
                }
            } else if (object instanceof ObjectNode) {
                message = ((ObjectNode) object).asString();
            } else if (object instanceof LogSupplier) {
                message = ((LogSupplier) object).asString();
            } else if (object instanceof Throwable) {
                message = Log.getStackTraceString((Throwable) object);
            } else if (object == null) {
                message = "null";
            } else {
                message = object.toString();
            }
        } catch (Throwable ignored) {
            // prevent the logger from crashing anything
        }

        // The tag is built from the fixed prefix, a slash and tagPrefix, so every entry shares the
        // same leading prefix.
        final String tag = TagJoiner.join("KVA", "/", tagPrefix);
        // each line of the message is printed as its own log entry
        final String[] lines = (tagSuffix + ": " + message).split("\n");
        // Example: suffix "Init" and message "a\nb" print two entries, "Init: a" and "b", under
        // the same tag and level.
        for (String line : lines) {
            Log.println(level, tag, line);
        }
    }

    /**
     * hr chooses the full name over the single letter. ASSERT is named None, and any unrecognised
     * level falls back to Info.
     */
    public static String levelName(final int level,
                                   final boolean hr)
    {
        switch (level) {
            case Log.VERBOSE: {
                if (hr) {
                    return "Trace";
                } else {
                    return "T";
                }
            }
            case Log.DEBUG: {
                if (hr) {
                    return "Debug";
                } else {
                    return "D";
                }
            }
            case Log.INFO: {
                if (hr) {
                    return "Info";
                } else {
                    return "I";
                }
            }
            case Log.WARN: {
                if (hr) {
                    return "Warn";
                } else {
                    return "W";
                }
            }
            case Log.ERROR: {
                if (hr) {
                    return "Error";
                } else {
                    return "E";
                }
            }
            case Log.ASSERT: {
                if (hr) {
                    return "None";
                } else {
                    return "N";
                }
            }
            default: {
                if (hr) {
                    return "Info";
                } else {
                    return "I";
                }
            }
        }
    }
}
