// Stands in for Firebase Dynamic Links' PendingDynamicLinkData (renamed).
package links;

import linkdata.DeepLinkData;

public final class DeepLinkResult {
    public final DeepLinkData data;

    public DeepLinkResult(DeepLinkData data) {
        this.data = data;
    }
}
