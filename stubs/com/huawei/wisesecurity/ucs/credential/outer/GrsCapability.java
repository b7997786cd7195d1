// Stands in for Huawei UCS's GRS capability: route lookups through the GRS client stand-in.
package com.huawei.wisesecurity.ucs.credential.outer;

import com.huawei.hms.framework.network.grs.GrsClient;

public class GrsCapability {
    public String synGetGrsUrl(String service, String key) {
        return GrsClient.route(service, key);
    }
}
