// Stands in for Kochava core's storage queue change listener (renamed).
package store;

import listener.ListAction;

public interface JobListener {
    void onStoreChanged(JobEvent store, ListAction action);
}
