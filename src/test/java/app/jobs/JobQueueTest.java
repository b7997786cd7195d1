/*
 * These tests check a job queue built over a profile stored in preferences, with a MockWebServer
 * as the backend. Two payload jobs and a pending timeout tracker are submitted before dispatching
 * starts. The test puts one payload into each of the profile's two stores and makes the first
 * request fail with 503. It then builds a second queue over the same preferences and checks that
 * the stored payloads are sent in order and that both stores end empty. Since the queue works on
 * other threads, await polls in steps of shadow-clock time plus real sleep.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.jobs.queue.JobQueue;
import app.jobs.tasks.JobContext;
import dispatch.TaskDispatcher;
import events.EventQueue;
import host.HostContext;
import install.InstallSource;
import jobs.ConnectivityState;
import jobs.PayloadQueueSessionsJob;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import profile.JobHolder;
import queue.PayloadImpl;
import request.RequestState;
import settings.InstallSettings;
import settings.SessionSettings;
import store.DataStore;
import tracking.IdentityLinksQueueJob;
import tracking.SessionTimeoutTracker;

/**
 * The tracker's job queue as the SDK sets it up: persistent payload jobs, a dependency between
 * them, and payload queues kept in preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class JobQueueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which is shut
     * down after it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** A started queue over a profile whose queues live in prefs. */
    private JobHolder.Default startQueue(SharedPreferences prefs) {
        // Every JobHolder.Default over the same preferences sees the same stores, which is how the
        // second queue finds what the first one left.
        JobHolder.Default profile = new JobHolder.Default(prefs);
        profile.settings().update(new JobHolder.Snapshot(new InstallSettings(true, false), new SessionSettings(0L, 5000L)));
        JobContext context = new JobContext(profile, new RequestState(app, System.currentTimeMillis()), new DataStore(),
                new ConnectivityState(app), new EventQueue() {}, new HostContext(app));
        // Jobs are submitted before startDispatching; the profile is returned rather than the
        // queue, so callers follow progress through its stores and the server.
        JobQueue<JobContext> queue = new JobQueue<>(new TaskDispatcher(), context);
        queue.submitJob(new PayloadQueueSessionsJob());
        queue.submitPending(new SessionTimeoutTracker());
        queue.submitJob(new IdentityLinksQueueJob());
        queue.startDispatching();
        return profile;
    }

    private String payload(String path) throws Exception {
        // Serialized payloads keep only the action and data; the URL is not sent in the body. For
        // example, "/sessions" reaches the server as
        // {"action":"Install","data":{"path":"\/sessions"}}.
        return new PayloadImpl(server.url(path).toString(), InstallSource.Install, new JSONObject().put("path", path))
                .toJson().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each adding 10 ms of shadow time and sleeping 10 ms, so about 5 s of
        // real time before the final check fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    @Test
    public void sessionsWaitForIdentityLinksAndUnsentPayloadsSurviveARestart() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("tracker", 0);
        // Responses are served in order: the first request gets a 503 and the two later ones
        // succeed.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));

        // This profile exists only to put payloads in the stores before any queue is running.
        JobHolder.Default first = new JobHolder.Default(prefs);
        first.jobStore().add(payload("/links"));
        first.getStore().add(payload("/sessions"));
        // The first run fails on the server; the link payload waits for its retry, the sessions wait for it.
        JobHolder.Default before = startQueue(prefs);
        // Only the link payload is sent, and it fails; the sessions store still holds its one
        // payload because sessions wait for the links.
        await(() -> server.getRequestCount() == 1);
        assertEquals("/links", server.takeRequest().getPath());
        assertEquals(1, before.getStore().size());

        // A new queue over the same preferences finds both payloads and sends them in dependency order.
        JobHolder.Default after = startQueue(prefs);
        // Waiting on the sessions store: it empties only after the link request ahead of it has
        // succeeded.
        await(() -> after.getStore().size() == 0);
        assertEquals("/links", server.takeRequest().getPath());
        // The third request, after the repeated /links request, carries the sessions payload.
        String sessions = server.takeRequest().getBody().readUtf8();
        assertEquals("{\"action\":\"Install\",\"data\":{\"path\":\"\\/sessions\"}}", sessions);
        assertEquals(0, after.jobStore().size());
    }
}
