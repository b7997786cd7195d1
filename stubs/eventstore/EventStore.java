// Stands in for Google datatransport's EventStore (renamed): the destinations with stored events,
// the default payload encoding, and the database work unit (Producer).
package eventstore;

import destination.Destination;
import transport.PayloadEncoding;

public interface EventStore {
    PayloadEncoding DEFAULT_ENCODING = PayloadEncoding.of("proto");

    Iterable<Destination> loadContexts();

    interface Producer<T> {
        T produce();
    }
}
