/*
 * Bundles the configuration, request state, data store, tracker, event queue and host context that
 * running jobs receive as their host parameters.
 */
package app.jobs.tasks;

import androidx.annotation.NonNull;

import config.Config;

import events.EventQueue;

import host.HostContext;

import request.RequestState;

import store.DataStore;

import tracking.Tracker;

import app.jobs.queue.JobHostParameters;

/** Host parameters passed to running jobs. */
public final class JobContext extends JobHostParameters {
    /** Configuration. */
    public final Config config;
    /** Request state. */
    public final RequestState request;
    /** Data store. */
    public final DataStore store;
    /** Tracker. */
    public final Tracker tracker;
    /** Event queue. */
    public final EventQueue event;
    /** Host context. */
    public final HostContext context;

    public JobContext(
            @NonNull Config config,
            @NonNull RequestState request,
            @NonNull DataStore store,
            @NonNull Tracker tracker,
            @NonNull EventQueue event,
            @NonNull HostContext context
    ) {
        // The base creation time is copied from request.createdAt, so the context carries its
        // request's timestamp rather than the moment this constructor runs.
        super(request.createdAt);
        this.config = config;
        this.request = request;
        this.store = store;
        this.tracker = tracker;
        this.event = event;
        this.context = context;
    }
}
