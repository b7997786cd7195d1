package timing;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import json.IdentifierEditor;
import json.IdentifierRecorder;
import json.IdentifierResponse;
import json.IdentifierValue;
import network.FetchRequest;

/**
 * Sends one request to a fixed address with fixed headers and gives back the reply as JSON.
 */
public abstract class BaseFetcher {
    public final Context context;
    public final Uri uri;
    public final IdentifierValue headers;
    /** Waits before each further attempt, in milliseconds; null or empty for the default table. */
    public long[] retryDelays;

    public BaseFetcher(Context context, Uri uri, IdentifierValue headers) {
        this.context = context;
        this.uri = uri;
        this.headers = headers;
    }

    /**
     * POSTs request's body (or GETs without one) to uri with each header of headers, waiting at
     * most timeoutMillis. The status code goes into data under "status". A reply outside 2xx
     * throws.
     */
    public static IdentifierValue fetch(IdentifierEditor data, Context context, Uri uri,
            FetchRequest request, IdentifierValue headers, int timeoutMillis) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (headers instanceof IdentifierRecorder) {
                IdentifierRecorder recorder = (IdentifierRecorder) headers;
                for (Iterator<String> keys = recorder.object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    connection.setRequestProperty(key, recorder.object.optString(key));
                }
            }
            String body = request == null ? null : request.body();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (data instanceof IdentifierRecorder) {
                ((IdentifierRecorder) data).put("status", status);
            }
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + uri);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return new IdentifierResponse(text.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
