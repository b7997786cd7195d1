// Stands in for Kochava core's session queue holder (renamed).
package host;

import store.JobStore;

public class JobHolder {
    private final JobStore store = new JobStore();

    public JobStore getStore() {
        return store;
    }
}
