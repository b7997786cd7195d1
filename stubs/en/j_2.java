// Stands in for OkHttp's RealConnectionPool (R8-renamed en.j_2), handing on to an
// okhttp3.ConnectionPool with the same limits: d = the connections it tracks, b = its cleanup
// queue, whose a() evicts the idle connections of the real pool.
package en;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.ConnectionPool;

public final class j_2 {
    public final ConnectionPool pool;
    public final ConcurrentLinkedQueue<i_2> d = new ConcurrentLinkedQueue<>();
    public final Cleanup b = new Cleanup();

    public j_2(dn.d_2 taskRunner, int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        if (keepAliveDuration <= 0) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
        pool = new ConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit);
    }

    public final class Cleanup {
        public void a() {
            pool.evictAll();
        }
    }
}
