/*
 * Dependency that waits for the job store to empty and then for a delay to pass. It completes
 * immediately when offline, stays pending while the store has entries, and otherwise completes
 * once the clock passes the store's timeout plus the session delay.
 */
package tracking;

import jobs.ConnectivityState;

import diagnostics.Diagnostics;

import app.jobs.queue.JobHostParameters;

import app.jobs.tasks.JobBase;
import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;

import app.logging.TaggedLogger;

import profile.JobHolder;

import settings.SessionSettings;

import state.TrackerState;

import queue.JobStore;

public final class SessionTimeoutTracker
    extends JobBase
{
    public static final String tag =
        JobConstants.dependencyIdentityLinkTrackingWait;
    public static final TaggedLogger descriptor = new TaggedLogger(
        Diagnostics.getInstance(),
        "Tracker",
        tag);

    public SessionTimeoutTracker() {
        super(tag, descriptor);
    }

    @Override
    public TrackerState initialState(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        return TrackerState.ready();
    }

    @Override
    public TrackerState evaluate(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        final TrackerState state;
        if (((ConnectivityState)context.tracker).isOffline()) {
            state = TrackerState.complete();
        }
        else if (((JobStore)((JobHolder)context.config).jobStore()).size() > 0) {
            state = TrackerState.pending();
        }
        else {
            final long jobStoreTimeoutMillis =
                ((JobStore)((JobHolder)context.config).jobStore()).getTimeoutMillis();
            final long waitForIdentityLinksMillis =
                ((SessionSettings)((JobHolder)context.config).settings().current().sessionSettings)
                    .getDelayMillis();
            // Example: a store timeout of 20000 plus a delay of 5000 gives a trigger of 25000. At
            // a clock of 24000, the result is waitFor(1000). At 26000, the result is complete.
            final long triggerMillis =
                jobStoreTimeoutMillis + waitForIdentityLinksMillis;
            if (System.currentTimeMillis() > triggerMillis) {
                state = TrackerState.complete();
            }
            else {
                final long leftToWait =
                    triggerMillis - System.currentTimeMillis();
                state = TrackerState.waitFor(leftToWait);
            }
        }
        return state;
    }
}
