// Stands in for Kochava core's dependency payload base (renamed): its state starts from
// initialState and is re-evaluated on each prepare(); getState is whether it is complete.
// A pending state with a wait brings the queue round again once the wait is over.
package payload;

import androidx.fragment.app.l0_2;

import app.jobs.queue.JobHostParameters;

import state.TrackerState;

public abstract class AbstractPayload<P extends JobHostParameters> implements Payload<P> {
    public final String id;
    public final Object logger;
    private l0_2 dispatcher;
    private volatile TrackerState state = TrackerState.pending();

    public AbstractPayload(String id, Object logger) {
        this.id = id == null ? "" : id;
        this.logger = logger;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean getState() {
        return state.complete;
    }

    @Override
    public void notifyDispatcher(l0_2 dispatcher) {
        this.dispatcher = dispatcher;
        JobHostParameters params = (JobHostParameters) dispatcher.c;
        if (params != null) {
            state = initialState(params);
        }
    }

    /** Re-evaluates the state; a pending state that names a wait asks the queue for a pass after it. */
    @Override
    public void prepare() {
        JobHostParameters params = dispatcher == null ? null : (JobHostParameters) dispatcher.c;
        if (params != null) {
            state = evaluate(params);
            if (!state.complete && state.waitMillis >= 0L) {
                job.AbstractJob.flushQueue(dispatcher, Math.max(1L, state.waitMillis));
            }
        }
    }

    public TrackerState initialState(JobHostParameters params) {
        return TrackerState.pending();
    }

    public abstract TrackerState evaluate(JobHostParameters params);
}
