// Stands in for Google Play services' version constant (renamed GOOGLE_PLAY_SERVICES_VERSION_CODE).
package playservices;

public final class PlayServicesVersion {
    public static final int VERSION_CODE = 12451000;
    public static final int versionCode = VERSION_CODE;

    private PlayServicesVersion() {
    }
}
