package app.common;

/**
 * Simple utility class for string formatting.
 */
public final class StringConcat {

    /**
     * Appends the boolean value to the prefix.
     */
    public static String concatWithBoolean(String prefix, boolean val) {
        // A null prefix gives "null" followed by the value, e.g. "nullfalse".
        return prefix + val;
    }
}
