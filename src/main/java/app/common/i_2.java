package app.common;

/**
 * The crypto helpers' log line under its shrunk name: a writes through CryptoLogger.log.
 */
public final class i_2 {
    private i_2() {
    }

    public static void a(String tag, String message) {
        CryptoLogger.log(tag, message);
    }
}
