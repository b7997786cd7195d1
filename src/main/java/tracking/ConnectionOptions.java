package tracking;

/** Options a client connection is made with; the app passes none. */
public class ConnectionOptions {
}
