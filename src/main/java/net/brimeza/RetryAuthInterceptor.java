/*
 * Retries a request while the server answers 401, and signs it anew before the last retry.
 * intercept resets retryCount and hands the chain's request to retryOnUnauthorized. That method
 * proceeds, closes each 401 it will retry, and recurses with the attempt number. Only the final
 * retry clears the stored credential and the cache entry named location_credential, then signs the
 * original request again through sign. signRequest builds that signed copy, with an authorization
 * value computed by the signer from the payload.
 */
package net.brimeza;

import okhttp.Headers;
import okhttp.HttpUrl;
import okhttp.Interceptor;
import okhttp.Request;
import okhttp.RequestBody;
import okhttp.Response;

import system.SystemCache;

import com.huawei.location.lite.common.http.sign.tss.CertifiedCredential;

import signing.AuthRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RetryAuthInterceptor extends BaseSignInterceptor {
    private final static int MAX_RETRY_COUNT = 3;

    /**
     * Reset at the start of each intercept call. The count of 401 responses is carried by each
     * call itself, so calls on this object do not share it.
     */
    public int retryCount = 0;

    @Override
    public Request signRequest(Request origin, AuthRequest payload) throws IOException {
        final var authorization =
                com.huawei.location.lite.common.http.sign.tss.b_2.b().e(payload);

        // Rebuilds the request with the same url, method, body and tags, replacing the authorization header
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
        final Headers.Companion headersCompanion = Headers.Companion;
        headersCompanion.a("authorization");
        headersCompanion.b(authorization, "authorization");
        headersBuilder.d("authorization");
        headersBuilder.b("authorization", authorization);
        // A null url stops signing with IllegalStateException instead of building a request
        // without one.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        final Headers headers = headersBuilder.build();
        final byte[] emptyBytes = bn.c_2.a;
        Map immutableTags;
        // Non-empty tags are copied again and wrapped unmodifiable, so later changes to either map
        // do not reach the signed request. Empty tags use the shared fm.l_2.a instead.
        if (tags.isEmpty()) {
            immutableTags = fm.l_2.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        return new Request(url, method, headers, body, immutableTags);
    }

    /**
     * The attempt count starts at zero, so the chain can be proceeded up to MAX_RETRY_COUNT + 1
     * times for one request.
     */
    public final Response retryOnUnauthorized(Interceptor.Chain chain, Request origin)
            throws IOException {
        return retryOnUnauthorized(chain, origin, 0);
    }

    private Response retryOnUnauthorized(Interceptor.Chain chain, Request origin, int count)
            throws IOException {
        Response response = chain.proceed(origin);

        // Example with every answer 401: attempts 1 and 2 resend origin unchanged, and attempt 3
        // clears the credential and resends a signed copy. The fourth 401 is returned open to the
        // caller, because attempt 4 exceeds MAX_RETRY_COUNT.
        if (response != null && response.code == 401) {
            final int attempt = count + 1;
            if (attempt <= MAX_RETRY_COUNT) {
                // This 401 is dropped in favour of the retry, so it is closed before proceeding
                // again.
                response.response.close();
                if (attempt == MAX_RETRY_COUNT) {
                    // Last attempt: drop the stored credential and sign the request again
                    final var tssSigner = com.huawei.location.lite.common.http.sign.tss.b_2.b();
                    // Both clears run inside one synchronized block on b_2.d, so other code that
                    // synchronizes on that object never sees just one of them done.
                    synchronized (com.huawei.location.lite.common.http.sign.tss.b_2.d) {
                        final CertifiedCredential credential = tssSigner.a;
                        if (credential != null) {
                            credential.clearValues();
                        }
                        new SystemCache("location_credential").remove("location_credential");
                    }
                    return retryOnUnauthorized(chain, sign(origin), attempt);
                } else {
                    return retryOnUnauthorized(chain, origin, attempt);
                }
            }
        }

        return response;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        retryCount = 0;
        return retryOnUnauthorized(chain, chain.request());
    }
}
