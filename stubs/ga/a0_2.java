// Stands in for Firebase Crashlytics' report with its session id (shrunk name): b = session id.
package ga;

public final class a0_2 {
    private final String sessionId;

    public a0_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String b() {
        return sessionId;
    }
}
