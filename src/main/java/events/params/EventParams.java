/*
 * Builds event parameters as string pairs in a LinkedHashMap, so keys keep the order they were
 * first added. Each setter stores one key and returns this so calls can be chained. Setting the
 * same key again replaces its value but keeps its first position.
 */
package events.params;

import java.util.LinkedHashMap;

public abstract class EventParams implements ParamsProvider {
    public LinkedHashMap<String, String> params;

    public EventParams() {
        params = new LinkedHashMap<>();
    }

    @Override
    public LinkedHashMap<String, String> getParams() {
        // Returns the live map itself, so setter calls made afterwards are visible to anyone
        // holding it.
        return params;
    }

    public EventParams setAppId(String appId) {
        params.put("appId", appId);
        return this;
    }

    public EventParams stampCallTime() {
        System.nanoTime();
        // callTime is wall-clock epoch milliseconds written as decimal text.
        params.put("callTime", String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public EventParams setErrorMsg(String errorMsg) {
        params.put("errorMsg", errorMsg);
        return this;
    }

    public EventParams setPackageName(String packageName) {
        params.put("packageName", packageName);
        return this;
    }

    public EventParams setStatusCode(int statusCode) {
        // The int is stored as decimal text, for example 404 becomes "404".
        params.put("statusCode", String.valueOf(statusCode));
        return this;
    }

    public EventParams setVersion(String version) {
        params.put("version", version);
        return this;
    }
}
