// Stands in for Huawei GRS (route service): the routing server can't be reached, so URLs come from a
// table a test fills; an unknown route answers "" as the real client does.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrsClient {
    private static final Map<String, String> ROUTES = new ConcurrentHashMap<>();
    private final GrsBaseInfo info;

    public GrsClient(Context context, GrsBaseInfo info) {
        this.info = info;
    }

    /** Test hook: the URL for a service's key. */
    public static void setRoute(String service, String key, String url) {
        ROUTES.put(service + "/" + key, url);
    }

    public static String route(String service, String key) {
        String url = ROUTES.get(service + "/" + key);
        return url != null ? url : "";
    }

    public String synGetGrsUrl(String service, String key) {
        return route(service, key);
    }
}
