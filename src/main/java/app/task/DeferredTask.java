/*
 * Runs one deferred piece of work: either an Action, or a job whose host, source and params come
 * from a ValueHolder. A non-null job result is kept in result. Each constructor sets exactly one
 * of action and holder, and execute checks action first.
 */
package app.task;

import androidx.fragment.app.l0_2;

import holders.ValueHolder;

import jobs.JobHost;
import jobs.JobParams;
import jobs.JobResult;

import runner.JobRunner;

public final class DeferredTask<Argument, Result> {

    public final ValueHolder holder;

    public final Action action;

    public Object result = null;

    public DeferredTask(Action action) {
        this.action = action;
        this.holder = null;
    }

    public DeferredTask(ValueHolder holder) {
        this.action = null;
        this.holder = holder;
    }

    public void execute() throws TaskException {

        JobResult result = null;
        if(action != null) {
            action.execute();
        } else if(holder != null) {
            JobHost host = (JobHost) holder.first;
            l0_2 source = (l0_2) holder.second;
            JobParams params = (JobParams) holder.third;
            Object lock = JobHost.LOCK;
            if (host.isActive()) {
                // pendingTask is cleared under the lock shared on JobHost before the job runs, and
                // an inactive host runs nothing.
                synchronized (JobHost.LOCK) {
                    host.pendingTask = null;
                }
                result = host.callRunInternal((JobRunner) source.c, params);
            }
        }

        // Only the holder path can produce a result, so a null one leaves the earlier value in
        // place.
        if(result != null) {
            synchronized(this) {
                this.result = result;
            }
        }
    }
}
