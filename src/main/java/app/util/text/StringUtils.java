package app.util.text;

import kotlin.text.StringsKt;

/** Kotlin's string functions in the form Java callers call them (replace with its default-argument mask). */
public final class StringUtils {
    private StringUtils() {
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaults) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
