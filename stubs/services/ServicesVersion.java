// Stands in for Google Play services' minimum version constant (renamed).
package services;

public final class ServicesVersion {
    public static final int minimumVersion = playservices.PlayServicesVersion.VERSION_CODE;

    private ServicesVersion() {
    }
}
