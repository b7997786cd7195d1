/*
 * A job moves through three states under its own lock. It starts IDLE, becomes QUEUED when the
 * delayed enqueue fires and puts it into the registry, and becomes RUNNING while its task executes
 * on the executor. run only starts a QUEUED job, and cancel only withdraws a pending or queued
 * one. When the work ends, the job goes back to IDLE, leaves the registry and posts its outcome on
 * the callback handler.
 */
package jobs;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

import app.task.DeferredTask;

/**
 * A task that, once its delay has run out, waits in the registry until the registry runs it on its
 * executor, then leaves the registry and reports to the callback on the callback handler.
 */
public final class DelayedTaskImpl implements DelayedTask {
    private static final int IDLE = 0;
    private static final int QUEUED = 1;
    private static final int RUNNING = 2;

    public final Handler workHandler;
    public final Handler callbackHandler;
    public final ExecutorService service;
    public final ExecutorType priority;
    public final JobRegistry registry;
    public final DeferredTask task;
    public final JobCallback callback;

    private int state = IDLE;
    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in cancel matches what
     * schedule posted.
     */
    private final Runnable enqueue = this::enqueue;

    public DelayedTaskImpl(Handler workHandler, Handler callbackHandler, ExecutorService service,
            ExecutorType priority, JobRegistry registry, DeferredTask task, JobCallback callback) {
        this.workHandler = workHandler;
        this.callbackHandler = callbackHandler;
        this.service = service;
        this.priority = priority;
        this.registry = registry;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public synchronized boolean isReady() {
        return state == QUEUED;
    }

    @Override
    public void run() {
        synchronized (this) {
            // Claiming RUNNING under the lock means only one of several concurrent run calls
            // submits the work.
            if (state != QUEUED) {
                return;
            }
            state = RUNNING;
        }
        service.execute(this::work);
    }

    @Override
    public void schedule(long delayMillis) {
        // A negative delay is clamped to zero, so -50 posts at once.
        workHandler.postDelayed(enqueue, Math.max(0L, delayMillis));
    }

    @Override
    public void cancel() {
        // A job that is already RUNNING is not stopped; it is left to finish.
        workHandler.removeCallbacks(enqueue);
        boolean queued;
        synchronized (this) {
            queued = state == QUEUED;
            if (queued) {
                state = IDLE;
            }
        }
        if (queued) {
            // The registry removal happens outside the lock, and only when this call moved the job
            // from QUEUED to IDLE.
            registry.removeJob(this);
        }
    }

    private void enqueue() {
        synchronized (this) {
            // A second enqueue while the job waits or runs returns here, so the job never enters
            // the registry twice.
            if (state != IDLE) {
                return;
            }
            state = QUEUED;
        }
        registry.addJob(this);
    }

    private void work() {
        boolean succeeded;
        try {
            task.execute();
            succeeded = true;
        } catch (Throwable t) {
            // Any Throwable from the task is swallowed and reported only as a failure.
            succeeded = false;
        }
        synchronized (this) {
            // Returning to IDLE lets the same job be scheduled again.
            state = IDLE;
        }
        registry.removeJob(this);
        if (callback != null) {
            final boolean ok = succeeded;
            // With a null callback the outcome goes unreported. task.result is read when the post
            // runs.
            callbackHandler.post(() -> callback.onJobFinished(ok, task.result));
        }
    }
}
