/*
 * When run, logs the id of its WorkSpec under the tracker's TAG and then hands that spec to the
 * tracker's scheduler; each instance is bound to one tracker and one spec at construction.
 */
package work.delayed;

import app.future.Logger;

import workdata.WorkSpec;

public class ScheduleWorkRunnable implements Runnable {

    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public ScheduleWorkRunnable(DelayedWorkTracker delayedWorkTracker, WorkSpec workSpec) {
        this.tracker = delayedWorkTracker;
        this.workSpec = workSpec;
    }

    @Override 
    public void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", new Object[]{this.workSpec.id}));
        this.tracker.scheduler.schedule(this.workSpec);
    }
}
