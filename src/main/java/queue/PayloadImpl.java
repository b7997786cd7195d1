package queue;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import install.InstallInfo;
import install.InstallRequest;
import install.InstallSource;
import json.IdentifierRecorder;
import json.ObjectNodeImpl;
import network.FetchOutcome;
import network.RetryingFetcher;
import store.DataStore;

/**
 * One tracking request waiting in a payload queue: where it goes, what kind it is and its data.
 * Stored as {"url", "action", "data"}; sent as {"action", "data"} through RetryingFetcher.
 */
public final class PayloadImpl extends InstallRequest implements Payload {
    public final String url;
    public final InstallSource source;
    public final JSONObject data;

    public PayloadImpl(String url, InstallSource source, JSONObject data) {
        super(new InstallInfo(source));
        this.url = url;
        this.source = source;
        this.data = data;
    }

    public static PayloadImpl fromJson(ObjectNodeImpl json) {
        JSONObject object = json.object;
        InstallSource source;
        try {
            source = InstallSource.valueOf(object.optString("action", InstallSource.Install.name()));
        } catch (IllegalArgumentException e) {
            return null;
        }
        JSONObject data = object.optJSONObject("data");
        return new PayloadImpl(object.optString("url", ""), source, data == null ? new JSONObject() : data);
    }

    /** Adds each gathered data point the payload does not carry yet. */
    public void fill(Context context, DataStore store) {
        synchronized (store.values) {
            for (Map.Entry<String, Object> point : store.values.entrySet()) {
                if (!data.has(point.getKey())) {
                    try {
                        data.put(point.getKey(), point.getValue());
                    } catch (JSONException ignored) {
                        // a value JSON can't hold is left out
                    }
                }
            }
        }
    }

    /** Only a payload with somewhere to go can be sent. */
    public boolean isEnabled(Context context, DataStore store) {
        return !url.isEmpty();
    }

    public FetchOutcome transmit(Context context, int attempt, long timeoutMillis) {
        RetryingFetcher fetcher = new RetryingFetcher(context, Uri.parse(url), IdentifierRecorder.create());
        return fetcher.execute(attempt, (int) timeoutMillis, this);
    }

    @Override
    public String body() {
        JSONObject body = new JSONObject();
        try {
            body.put("action", source.name()).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    @Override
    public ObjectNodeImpl toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url).put("action", source.name()).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new ObjectNodeImpl(json);
    }
}
