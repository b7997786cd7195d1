/*
 * Signs every outgoing request before it proceeds. intercept passes the chain's request to sign
 * and sends the result once, with no retry. signRequest copies the original url, method, body and
 * tags into a new request whose headers also carry the authorization value the signer computed
 * from the payload.
 */
package net.brimeza;

import okhttp.Headers;
import okhttp.HttpUrl;
import okhttp.Request;
import okhttp.RequestBody;
import okhttp.Response;

import signing.AuthRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignAuthInterceptor extends BaseSignInterceptor {
    @Override
    public Request signRequest(Request origin, AuthRequest payload) throws IOException {
        final var authorization =
                com.huawei.location.lite.common.http.sign.tss.b_2.b().e(payload);

        // Rebuilds the request with the same url, method, body and tags plus an added authorization header
        new LinkedHashMap<>();
        final HttpUrl url = origin.url;
        final String method = origin.method;
        final RequestBody body = origin.body;
        Map tags;
        if (origin.tags.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(origin.tags);
        }
        final Headers.Builder headersBuilder = origin.headers.newBuilder();
        headersBuilder.a("authorization", authorization);
        // A null url stops signing with IllegalStateException instead of building a request
        // without one.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        final Headers headers = headersBuilder.build();
        final byte[] emptyBytes = bn.c_2.a;
        Map immutableTags;
        // Empty tags use the shared fm.l_2.a. Other tags are wrapped unmodifiable over a fresh
        // copy, so the new request does not share origin's map.
        if (tags.isEmpty()) {
            immutableTags = fm.l_2.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        return new Request(url, method, headers, body, immutableTags);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final var req = chain.request();
        final var origin = sign(req);

        return chain.proceed(origin);
    }
}
