// Stands in for Kochava core's delayed task (renamed): runs its task on a handler after a delay.
package executor;

import android.os.Handler;

public class DelayedTask {
    public final Handler handler;
    public final Runnable task;

    public DelayedTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void schedule(long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
