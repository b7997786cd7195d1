// Stands in for an SDK's background task handle (renamed): the executor its runnables go to.
package tasks;

import java.util.concurrent.Executor;

public final class Task {
    public final Executor executor;

    Task(Executor executor) {
        this.executor = executor;
    }
}
