package network;

/**
 * A request that RetryingFetcher sends and whose reply it judges; the install request is one.
 */
public interface FetchRequest {
    /** The JSON text posted, or null to fetch with a GET. */
    String body();
}
