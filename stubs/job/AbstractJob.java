// Stands in for Kochava core's job base class (renamed). The app's job queue drives it through Job;
// start() runs the hooks the app's jobs override: isEnabled, onStart, start(P), execute, isComplete,
// onResult, reset. c of the dispatcher record the queue hands over holds the host parameters, d the
// queue itself.
package job;

import androidx.fragment.app.l0_2;

import app.jobs.queue.JobHostParameters;

import java.util.ArrayList;
import java.util.List;

import outcome.TaskOutcome;

public abstract class AbstractJob<P extends JobHostParameters, R> implements Job<P> {
    public final String id;
    public final String group;
    public final List<String> dependencies;
    public final JobPersistence type;
    public final executor.ExecutorType executor;
    public final Object logger;

    private l0_2 dispatcher;
    private volatile boolean runnable = true;
    private volatile boolean started;
    private volatile boolean done;
    private volatile boolean expired;

    public AbstractJob(String id, String group, List<String> dependencies, JobPersistence type,
            executor.ExecutorType executor, Object logger) {
        this.id = id == null ? "" : id;
        this.group = group == null ? "" : group;
        this.dependencies = dependencies == null ? new ArrayList<String>() : new ArrayList<>(dependencies);
        this.type = type;
        this.executor = executor;
        this.logger = logger;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public JobPersistence getType() {
        return type;
    }

    @Override
    public List<String> getDependencies() {
        return dependencies;
    }

    /** True once the job has run to completion (or expired). */
    @Override
    public boolean getState() {
        return done;
    }

    @Override
    public void setRunnable(boolean runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    public void expire() {
        expired = true;
        done = true;
    }

    @SuppressWarnings("unchecked")
    protected P params() {
        return dispatcher == null ? null : (P) dispatcher.c;
    }

    @Override
    public boolean canStart() {
        P p = params();
        return !started && runnable && p != null && isEnabled(p);
    }

    /**
     * One run: a one-shot job is done once it succeeds, a persistent one once isComplete says so
     * (and is then reset). Another queue pass follows, after the delay a retry result asks for, so
     * a pending job runs again and its dependents see its new state.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void start() {
        P p = params();
        started = true;
        onStart(p);
        start(p);
        JobResult result = execute(p, new JobParams(System.currentTimeMillis()));
        results.JobResult<?> details = result instanceof results.JobResult ? (results.JobResult<?>) result : null;
        boolean success = result != null && result.isSuccess();
        done = type == JobPersistence.OneShot ? success || isComplete(p) : isComplete(p);
        onResult(p, details == null ? null : (R) details.value, success, done);
        if (done) {
            reset(p);
        }
        started = false;
        long delay = details == null ? 0L : details.retryAfterMillis > 0L ? details.retryAfterMillis
                : details.postponed ? 1000L : 0L;
        flushQueue(dispatcher, delay);
    }

    /** Asks the queue behind dispatcher (its d) for another pass after delayMillis. */
    public static void flushQueue(l0_2 dispatcher, long delayMillis) {
        if (dispatcher != null && dispatcher.d instanceof JobSubmitter) {
            JobSubmitter<?> queue = (JobSubmitter<?>) dispatcher.d;
            dispatch.DispatcherHost.worker.handler.postDelayed(queue::flush, delayMillis);
        }
    }

    @Override
    public void notifyDispatcher(l0_2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Asks for another run on the next dispatch pass. */
    public void enqueue() {
        started = false;
        done = false;
        flushQueue(dispatcher, 0L);
    }

    // Hooks the app's jobs override.

    public status.JobResult getStatus(P params) {
        return status.JobResult.ok();
    }

    public boolean isEnabled(P params) {
        return true;
    }

    public void onStart(P params) {
    }

    public TaskOutcome start(P params) {
        return TaskOutcome.success();
    }

    public JobResult execute(P params, JobParams jobParams) {
        return (JobResult) execute(params, new jobqueue.JobParams(jobParams.startedAt));
    }

    public jobqueue.JobResult execute(P params, jobqueue.JobParams jobParams) {
        return jobqueue.JobSuccess.create();
    }

    public boolean isComplete(P params) {
        return true;
    }

    public void reset(P params) {
    }

    public void onResult(P params, R result, boolean success, boolean completed) {
    }
}
