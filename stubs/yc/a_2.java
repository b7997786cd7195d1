// Stands in for Huawei location-lite's log (shrunk name): a = error line, d = info line, written
// through the app's CryptoLogger.
package yc;

import app.common.CryptoLogger;

public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, String message) {
        CryptoLogger.error(tag, message);
    }

    public static void d(String tag, String message) {
        CryptoLogger.log(tag, message);
    }
}
