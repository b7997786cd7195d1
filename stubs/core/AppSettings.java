// Stands in for the Kochava settings holder (renamed): the app GUID the tracker starts with.
package core;

public final class AppSettings {
    public static String kochavaToken = "YOUR_KOCHAVA_APP_GUID";

    private AppSettings() {
    }
}
