// Stands in for Glide's RequestManagerTreeNode (renamed); is the real one.
package manager;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public interface ManagerTreeNode extends RequestManagerTreeNode {
}
