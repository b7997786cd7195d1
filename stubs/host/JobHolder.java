// Stands in for Kochava core's session queue holder (renamed); profile.JobHolder.Default is one.
package host;

import queue.JobStore;

public interface JobHolder {
    JobStore getStore();
}
