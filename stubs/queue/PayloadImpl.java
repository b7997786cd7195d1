// Stands in for Kochava core's payload (renamed queue.PayloadImpl): its JSON, filled with the device data
// and sent. Nothing leaves the device here: a send is recorded and succeeds.
package queue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import json.ObjectNode;
import json.ObjectNodeImpl;
import network.FetchResult;

public final class PayloadImpl implements Payload {
    /** Payloads sent so far, as JSON text. */
    public static final List<String> sent = new ArrayList<>();

    private final ObjectNodeImpl json;
    private boolean filled;

    private PayloadImpl(ObjectNodeImpl json) {
        this.json = json;
    }

    /** Null for an object without the payload's fields. */
    public static Payload fromJson(ObjectNode json) {
        return json == null || json.length() == 0 ? null : new PayloadImpl(new ObjectNodeImpl(json.toJsonObject()));
    }

    public void fill(Context context, Object store) {
        filled = true;
    }

    public boolean isEnabled(Context context, Object store) {
        return filled;
    }

    public Object transmit(Context context, int attempt, long timeoutMillis) {
        synchronized (sent) {
            sent.add(json.toString());
        }
        return new FetchResult(true, false, 0L, 0L, 0L, null, null);
    }

    public ObjectNode toJson() {
        return json;
    }
}
