/*
 * Time-based dependency that completes immediately when offline. Otherwise it waits until the wall
 * clock passes the session store's durationMillis plus the session delay.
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
import profile.SessionStore;

import settings.SessionSettings;

import state.TrackerState;

public final class SessionDurationTracker
    extends JobBase
{
    public static final String tag =
        JobConstants.dependencyInstallTrackingWait;
    public static final TaggedLogger descriptor = new TaggedLogger(
        Diagnostics.getInstance(),
        "Tracker",
        tag);

    public SessionDurationTracker() {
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
        else {
            final SessionStore sessionStore =
                ((JobHolder)context.config).sessionStore();
            final long sessionDurationMillis;
            synchronized (sessionStore) {
                // Read under the session store's lock.
                sessionDurationMillis = sessionStore.durationMillis;
            }
            // Example: durationMillis 10000 plus a delay of 5000 gives a trigger of 15000. At a
            // clock of 12000, the tracker waits 3000 ms.
            final long triggerMillis = sessionDurationMillis
                + ((SessionSettings)((JobHolder)context.config).settings().current().sessionSettings)
                .getDelayMillis();
            if (System.currentTimeMillis() > triggerMillis) {
                state = TrackerState.complete();
            }
            else {
                // Uses a second clock read, so the remaining time reflects any time spent since
                // the comparison.
                final long leftToWait =
                    triggerMillis - System.currentTimeMillis();
                state = TrackerState.waitFor(leftToWait);
            }
        }
        return state;
    }
}
