// Stands in for Glide's manager Lifecycle (renamed); is the real one.
package manager;

import com.bumptech.glide.manager.Lifecycle;

public interface ManagerLifecycle extends Lifecycle {
}
