// Stands in for Kochava tracker's profile interface (renamed): session store, queues and settings
// the jobs read. Default is a plain in-memory profile.
package profile;

import settings.InstallSettings;
import settings.SessionSettings;
import storage.JobStore;

public interface JobHolder {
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

    /** In-memory profile. */
    class Default implements JobHolder {
        private final SessionStore sessionStore = new SessionStore();
        private final JobStore jobStore = new JobStore();
        private final JobStore payloadQueue = new JobStore();
        private final Settings settings = new Settings();
        public volatile boolean consentRestricted;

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
