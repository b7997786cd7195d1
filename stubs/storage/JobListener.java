// Stands in for Kochava core's storage queue change listener (renamed).
package storage;

import listener.ListAction;

public interface JobListener {
    void onEvent(JobEvent event, ListAction action);
}
