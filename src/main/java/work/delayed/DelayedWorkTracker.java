/*
 * Holds a Scheduler, a CleverTapWrapper kept as timer and a HashMap from string keys to Runnables
 * that starts empty; ScheduleWorkRunnable reads the scheduler and TAG from here.
 */
package work.delayed;

import app.clevertap.CleverTapWrapper;
import app.future.Logger;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    public static final String TAG = Logger.tag("DelayedWorkTracker");
    public final CleverTapWrapper timer;
    public final Scheduler scheduler;
    public final Map<String, Runnable> pendingRuns;

    public DelayedWorkTracker(Scheduler scheduler, CleverTapWrapper runnableScheduler) {
        this.scheduler = scheduler;
        this.timer = runnableScheduler;
        this.pendingRuns = new HashMap<>();
    }

}
