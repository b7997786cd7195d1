// Stands in for Firebase Crashlytics' report sender (shrunk name): b is the report file store.
package ga;

public final class k0_2 {
    public final la.g_2 b;

    public k0_2(la.g_2 b) {
        this.b = b;
    }
}
