// Stands in for OkHttp's internal Util (R8-renamed bn.c_2): a = the empty byte array,
// b = checkDuration (to whole milliseconds), e = closeQuietly for a socket.
package bn;

import java.net.Socket;
import java.util.concurrent.TimeUnit;

public final class c_2 {
    public static final byte[] a = new byte[0];

    private c_2() {
    }

    public static int b(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalStateException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    public static void e(Socket socket) {
        try {
            socket.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
