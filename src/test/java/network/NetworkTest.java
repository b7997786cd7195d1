/*
 * Exercises RetryingFetcher and three request interceptors against a local MockWebServer. Each
 * fetch queues one reply, builds a new fetcher aimed at /track and runs a single attempt of an
 * InstallRequest. The FetchResult it returns reports success, whether to retry and how long to
 * wait, which depend on the install source, the attempt number and the reply. The interceptor
 * tests wrap the app's Interceptor for OkHttp in a new client and post JSON to /locations. The
 * tests set a signing credential and a token held in shared singletons, so stop() clears both and
 * shuts the server down after every test.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.huawei.location.lite.common.http.sign.tss.CertifiedCredential;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import install.InstallInfo;
import install.InstallRequest;
import install.InstallSource;
import json.IdentifierRecorder;
import net.brimeza.ExtraParamsInterceptor;
import net.brimeza.RetryAuthInterceptor;
import net.brimeza.SignAuthInterceptor;
import okhttp.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import token.Token;
import token.TokenManager;

/** Fetches judged by the retry policy, and the signing, retry-auth and extra-params interceptors, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
        // Clears the credential assigned in the signing test and the token set in the extra-params
        // test, which would otherwise carry into the next test.
        com.huawei.location.lite.common.http.sign.tss.b_2.b().a = null;
        TokenManager.getInstance().setToken(null);
    }

    private FetchResult fetch(InstallSource source, int attempt, MockResponse reply) {
        // The reply is queued first because the server hands replies out in order. The attempt
        // number passed to execute changes the wait the result reports.
        server.enqueue(reply);
        RetryingFetcher fetcher = new RetryingFetcher(RuntimeEnvironment.getApplication(),
                Uri.parse(server.url("/track").toString()), IdentifierRecorder.create());
        return (FetchResult) fetcher.execute(attempt, 2000, new InstallRequest(new InstallInfo(source)));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    @Test
    public void retryPolicyFollowsTheSourceAndTheReply() throws Exception {
        FetchResult sent = fetch(InstallSource.Install, 1, json("{\"success\":true}"));
        assertTrue(sent.success);
        assertEquals("{\"success\":true}", sent.getResponse().toString());
        // The request body carries only the action name taken from the install source.
        assertEquals("{\"action\":\"Install\"}", server.takeRequest().getBody().readUtf8());

        FetchResult refused = fetch(InstallSource.Install, 2, json("{\"success\":false}"));
        assertTrue(!refused.success && refused.retryable);
        // At attempt 2 of Install, a body reporting success false is retryable after 30000 ms. At
        // attempt 7, a 500 asks for 1800000 ms, thirty minutes.
        assertEquals(30000L, refused.waitMillis);
        assertEquals(1800000L, fetch(InstallSource.Install, 7, new MockResponse().setResponseCode(500)).waitMillis);

        FetchResult clickDown = fetch(InstallSource.Click, 1, new MockResponse().setResponseCode(503));
        // Click waits 7000 ms after a 503 on attempt 1 but is no longer retryable at attempt 3.
        // For this failed status, json is an IdentifierRecorder holding the HTTP status 503.
        assertTrue(clickDown.retryable);
        assertEquals(7000L, clickDown.waitMillis);
        assertEquals(503, ((IdentifierRecorder) clickDown.json).object.getInt("status"));
        assertFalse(fetch(InstallSource.Click, 3, new MockResponse().setResponseCode(503)).retryable);

        // A success reply can still defer: a data.retry of 2.5 seconds becomes a 2500 ms wait and
        // the result is not a success. Without retry, the same reply succeeds.
        FetchResult later = fetch(InstallSource.GetAttribution, 1, json("{\"success\":true,\"data\":{\"retry\":2.5}}"));
        assertTrue(!later.success && later.retryable);
        assertEquals(2500L, later.waitMillis);
        assertTrue(fetch(InstallSource.GetAttribution, 1, json("{\"success\":true,\"data\":{}}")).success);

        // A JSON array instead of an object is neither a success nor retryable.
        FetchResult notJson = fetch(InstallSource.Smartlink, 1, json("[1]"));
        assertFalse(notJson.success || notJson.retryable);
    }

    private Response call(Interceptor interceptor, String body) throws Exception {
        // Each call builds a new client with the single interceptor and posts the JSON body, so
        // the caller must enqueue a reply first.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(Interceptor.asOkHttp(interceptor)).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url("/locations"))
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        return client.newCall(request).execute();
    }

    @Test
    public void signingCoversTheBodyAndRetryAuthResignsOnTheLastAttempt() throws Exception {
        com.huawei.location.lite.common.http.sign.tss.b_2.b().a = new CertifiedCredential("key-id", "secret");
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse());
        }
        // The first two bodies are equal and the third differs. Equal headers for the first two
        // and a different one for the third show that the signature depends on the body and on
        // nothing that changes between calls.
        call(new SignAuthInterceptor(), "{\"lat\":1}").close();
        call(new SignAuthInterceptor(), "{\"lat\":1}").close();
        call(new SignAuthInterceptor(), "{\"lat\":2}").close();
        String first = server.takeRequest().getHeader("authorization");
        assertTrue(first.startsWith("HMAC-SHA256 ak=key-id,sign="));
        assertEquals(first, server.takeRequest().getHeader("authorization"));
        assertNotEquals(first, server.takeRequest().getHeader("authorization"));

        // Four 401 replies and then a 200 are queued. A request count of 7 is the three signed
        // requests plus four attempts, so the interceptor stops after the fourth 401 and returns
        // it, and the 200 is never served.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setResponseCode(401));
        }
        server.enqueue(new MockResponse());
        try (Response response = call(new RetryAuthInterceptor(), "{}")) {
            assertEquals(401, response.code());
        }
        assertEquals(7, server.getRequestCount());
        // None of the first three attempts carries an authorization header, so only the last
        // attempt is signed at all. Afterwards the shared credential reports itself invalid.
        for (int i = 0; i < 3; i++) {
            assertNull(server.takeRequest().getHeader("authorization"));
        }
        assertEquals("", server.takeRequest().getHeader("authorization"));   // the cleared credential signs nothing
        assertFalse(com.huawei.location.lite.common.http.sign.tss.b_2.b().a.isValid());
    }

    @Test
    public void extraParamsCarryTheTokenWhenThereIsOne() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        call(new ExtraParamsInterceptor(), "{}").close();
        // The token is set only between the two calls, so the first request is the one without it.
        // expireTime is sent as the decimal text of the long.
        TokenManager.getInstance().setToken(new Token("t-1", 1700000000L));
        call(new ExtraParamsInterceptor(), "{}").close();
        RecordedRequest without = server.takeRequest();
        assertNull(without.getHeader("token"));
        RecordedRequest with = server.takeRequest();
        assertEquals("t-1", with.getHeader("token"));
        assertEquals("1700000000", with.getHeader("expireTime"));
    }
}
