// Stands in for Google datatransport's TransportContext (renamed): a destination backend and extras.
package destination;

public class Destination {
    public final String backendName;
    public final byte[] extras;

    public Destination(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }
}
