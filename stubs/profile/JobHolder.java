// Stands in for Kochava tracker's profile interface (renamed): session store, queues and settings
// the jobs read; its init response is the current settings snapshot. Default is a plain profile whose
// queues live in memory, or in the preferences it is given.
package profile;

import android.content.SharedPreferences;

import queue.JobStore;
import settings.InstallSettings;
import settings.SessionSettings;

public interface JobHolder extends config.Config, holder.JobHolder {
    SessionStore sessionStore();

    JobStore jobStore();

    JobStore payloadQueue();

    Settings settings();

    boolean isConsentRestricted();

    /** Tracker settings: whether tracking is enabled and the current settings snapshot. */
    final class Settings {
        public volatile boolean enabled = true;
        private volatile Snapshot current =
                new Snapshot(new InstallSettings(true, false), new SessionSettings(0L, 30000L));

        public boolean isEnabled() {
            return enabled;
        }

        public Snapshot current() {
            return current;
        }

        public void update(Snapshot snapshot) {
            current = snapshot;
        }
    }

    /** Settings snapshot. */
    final class Snapshot {
        public final Object installSettings;
        public final Object sessionSettings;

        public Snapshot(Object installSettings, Object sessionSettings) {
            this.installSettings = installSettings;
            this.sessionSettings = sessionSettings;
        }
    }

    @Override
    default holder.JobHolder.Profile getProfile() {
        return () -> new holder.JobHolder.InitResponse(
                settings().current().installSettings, settings().current().sessionSettings);
    }

    /** A profile with its queues (the session and event queues too) in prefs, or in memory when null. */
    class Default implements JobHolder, host.JobHolder, app.jobs.holder.JobHolder {
        private final SessionStore sessionStore = new SessionStore();
        private final JobStore jobStore;
        private final JobStore payloadQueue;
        private final JobStore sessionQueue;
        private final JobStore eventQueue;
        private final Settings settings = new Settings();
        public volatile boolean consentRestricted;

        public Default(SharedPreferences prefs) {
            jobStore = new JobStore(prefs, "job_store");
            payloadQueue = new JobStore(prefs, "payload_queue");
            sessionQueue = new JobStore(prefs, "session_queue");
            eventQueue = new JobStore(prefs, "event_queue");
        }

        @Override
        public JobStore getStore() {
            return sessionQueue;
        }

        @Override
        public JobStore getEventStore() {
            return eventQueue;
        }

        @Override
        public SessionStore sessionStore() {
            return sessionStore;
        }

        @Override
        public JobStore jobStore() {
            return jobStore;
        }

        @Override
        public JobStore payloadQueue() {
            return payloadQueue;
        }

        @Override
        public Settings settings() {
            return settings;
        }

        @Override
        public boolean isConsentRestricted() {
            return consentRestricted;
        }
    }
}
