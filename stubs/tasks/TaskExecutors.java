// Stands in for an SDK's executor factory (renamed): one background thread per configuration object.
package tasks;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    private static final Map<Object, TaskExecutors> BY_CONFIG = new WeakHashMap<>();
    private final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskExecutors");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskExecutors of(Object config) {
        return BY_CONFIG.computeIfAbsent(config, key -> new TaskExecutors());
    }

    public Task task() {
        return new Task(background);
    }
}
