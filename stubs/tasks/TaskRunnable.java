// Stands in for an SDK's named task body (renamed): runs the callable, logging what it throws.
package tasks;

import android.util.Log;
import java.util.concurrent.Callable;

public final class TaskRunnable implements Runnable {
    private final Task task;
    private final String name;
    private final Callable<?> body;

    public TaskRunnable(Task task, String name, Callable<?> body) {
        this.task = task;
        this.name = name;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            body.call();
        } catch (Exception e) {
            Log.w("TaskRunnable", "Task " + name + " failed", e);
        }
    }
}
