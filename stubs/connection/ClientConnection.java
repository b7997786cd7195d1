// Stands in for Google Play services' API client connection (renamed): readiness and suspension.
package connection;

public interface ClientConnection {
    boolean isReady();

    void onConnectionSuspended(int cause);
}
