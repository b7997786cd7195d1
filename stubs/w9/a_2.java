// Stand-in for Guava's ListenableFuture as R8 renamed it: a Future that runs listeners when done
// (a: addListener).
package w9;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2<V> extends Future<V> {
    void a(Runnable listener, Executor executor);
}
