/*
 * Readiness check for the post-install dependency, worked out from the session store, the settings
 * and the contact registry. evaluate() stays pending while the tracker is disabled or the session
 * store cannot send the init token. If the init token has already been sent, it completes only
 * when install settings are enabled or the registry's contacts include InstallSource.Install. If
 * the token has not been sent, it completes at once.
 */
package tracking;

import diagnostics.Diagnostics;

import app.jobs.queue.JobHostParameters;

import app.jobs.tasks.JobBase;
import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;

import app.logging.TaggedLogger;

import profile.JobHolder;
import profile.SessionStore;

import registry.ContactRegistry;

import settings.InstallSettings;

import state.TrackerState;

import storage.InstallSource;

public final class InstallTracker
    extends JobBase
{
    public static final String tag = JobConstants.dependencyPostInstallReady;
    public static final TaggedLogger descriptor = new TaggedLogger(
        Diagnostics.getInstance(),
        "Tracker",
        tag);

    public InstallTracker() {
        super(tag, descriptor);
    }

    @Override
    public TrackerState initialState(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        // Starting state built from fixed arguments, before any evaluate() call.
        return new TrackerState(
            false,
            -1L,
            0);
    }

    @Override
    public TrackerState evaluate(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        final TrackerState state;
        if (!((JobHolder)context.config).settings().isEnabled()) {
            state = TrackerState.pending();
        }
        else if (!((JobHolder)context.config).sessionStore().canSendInitToken()) {
            state = TrackerState.pending();
        }
        else {
            final SessionStore sessionStore =
                ((JobHolder)context.config).sessionStore();
            final boolean initTokenSent;
            // Reads the init-token flag under the session store's lock.
            synchronized (sessionStore) {
                initTokenSent = sessionStore.initTokenSent;
            }
            if (initTokenSent) {
                final InstallSource initialSource = InstallSource.Install;
                final boolean freeMode =
                    ((InstallSettings)((JobHolder)context.config).settings().current().installSettings).enabled;
                final boolean isCorrectSource =
                    ((ContactRegistry)context.event).getContacts().contains(initialSource);
                // Example: install settings disabled and no Install source in the contacts gives
                // pending. If either one holds, the result is complete.
                if (!freeMode && !isCorrectSource) {
                    state = TrackerState.pending();
                }
                else {
                    state = TrackerState.complete();
                }
            }
            else {
                state = TrackerState.complete();
            }
        }
        return state;
    }
}
