// Stands in for Bouncer CardScan's configuration (renamed): the API key.
package scanner;

public final class ScanConfig {
    public static String apiKey;

    private ScanConfig() {
    }
}
