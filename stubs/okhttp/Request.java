// Stands in for OkHttp's Request in a renamed package (okhttp.Request): url, method, headers,
// body and tags, convertible to and from okhttp3.Request. Builder.c sets a header.
package okhttp;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    public final Map<Class<?>, Object> tags;

    public Request(HttpUrl url, String method, Headers headers, RequestBody body, Map<Class<?>, Object> tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    public Request(okhttp3.Request request) {
        // The tags of the okhttp3 request are dropped here for an empty map, whereas OkHttp's
        // Request keeps them.
        this(new HttpUrl(request.url()), request.method(), new Headers(request.headers()),
                request.body() == null ? null : new RequestBody(request.body()), Collections.emptyMap());
    }

    @SuppressWarnings("unchecked")
    public okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(url.httpUrl)
                .headers(headers.headers)
                .method(method, body == null ? null : body.body);
        for (Map.Entry<Class<?>, Object> tag : tags.entrySet()) {
            builder.tag((Class<Object>) tag.getKey(), tag.getValue());
        }
        return builder.build();
    }

    /**
     * This builder can only set headers through c, whereas OkHttp's Request.Builder can also
     * change the url, method, body and tags.
     */
    public static final class Builder {
        private final HttpUrl url;
        private final String method;
        private final Headers.Builder headers;
        private final RequestBody body;
        private final Map<Class<?>, Object> tags;

        public Builder(Request request) {
            url = request.url;
            method = request.method;
            headers = request.headers.newBuilder();
            body = request.body;
            tags = new LinkedHashMap<>(request.tags);
        }

        public Builder c(String name, String value) {
            headers.b(name, value);
            return this;
        }

        public Request build() {
            return new Request(url, method, headers.build(), body, Collections.unmodifiableMap(tags));
        }
    }
}
