package app.common;

/** String joining as ValueUtils calls it. */
public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
