// Stands in for Google datatransport's WorkInitializer (renamed): the store whose destinations get
// scheduled, and the scheduler.
package scheduling;

import destination.Destination;
import eventstore.EventStore;

public class WorkStarter {
    public final EventStore eventStore;
    public final Scheduler workScheduler;

    public WorkStarter(EventStore eventStore, Scheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    /** Stands in for datatransport's WorkScheduler. */
    public interface Scheduler {
        void schedule(Destination destination, int attemptNumber);
    }
}
