package app.common;

/** Builds a log tag from a prefix, a separator and a suffix ("KVA" "/" "Tracker" gives "KVA/Tracker"). */
public final class TagJoiner {
    private TagJoiner() {
    }

    public static String join(String prefix, String separator, String suffix) {
        return prefix + separator + suffix;
    }
}
