package dispatch;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where TaskDispatcher's jobs wait, report back and run.
 */
public final class DispatchConfig {

    /** Handler that times the jobs' delays. */
    public final Handler workHandler = DispatcherHost.worker.handler;

    /** Handler on which job callbacks are delivered. */
    public final Handler callbackHandler = DispatcherHost.uiThread.handler;

    /** A fresh single-thread executor for one job's body. */
    public ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
