package app.common;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /** first followed by second; a null part reads "null". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
