// Stands in for Firebase Crashlytics (renamed) as a fresh handle on the shared crash-reporting core.
package ca;

public final class EventBuilder extends reporting.EventBuilder {
    public static EventBuilder create() {
        return new EventBuilder();
    }
}
