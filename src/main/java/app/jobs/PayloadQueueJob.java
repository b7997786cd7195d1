package app.jobs;

import android.util.Pair;

import app.common.ValueUtils;
import app.diagnostics.Diagnostics;
import app.executor.ExecutorType;
import app.jobs.holder.JobHolder;
import app.jobs.model.JobParams;
import app.jobs.model.JobPersistence;
import app.jobs.model.JobResult;
import app.jobs.queue.JobHostParameters;
import app.jobs.results.ExecuteResult;
import app.jobs.store.JobEvent;
import app.jobs.store.JobListener;
import app.jobs.store.JobStore;
import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;
import app.jobs.tasks.JobDefinition;
import app.logging.TaggedLogger;

import java.util.Arrays;

import listener.ListAction;

/**
 * Persistent IO job for the "JobPayloadQueueEvents" queue that waits on the listed dependency
 * jobs.
 */
public final class PayloadQueueJob extends JobDefinition implements JobListener {

    public static final String queueName = "JobPayloadQueueEvents";
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getInstance(), "Tracker", "JobPayloadQueueEvents");

    public PayloadQueueJob() {
        super(
                queueName,
                Arrays.asList(
                        JobConstants.dependencyClickTrackingWait,
                        JobConstants.dependencyIdentityLinkTrackingWait,
                        "JobPayloadQueueClicks",
                        JobConstants.groupPayloadQueueBase
                ),
                JobPersistence.Persistent,
                ExecutorType.IO,
                tracker
        );
    }

    @Override
    public void onEventChanged(JobEvent event, ListAction action){
        // Only added events trigger a run. Removals and other list changes are ignored.
        if (action != ListAction.Add) {
            return;
        }
        requestRun();
    }

    @Override
    public ExecuteResult execute(JobHostParameters jobHostParameters) {
        JobContext context = (JobContext)jobHostParameters;

        JobStore events =(JobStore)((JobHolder)context.config).getEventStore();
        // Registers for event-store changes so that new events request another run.
        events.addListener(this);

        return ExecuteResult.create();
    }

    /**
     * Counter passed to transmitPayload. Starts at 1, goes up only after a send reported true, and
     * returns to 1 on reset.
     */
    public int runCount = 1;
    @Override
    public boolean isReady(JobHostParameters jobHostParameters) {
        JobContext context=(JobContext)jobHostParameters;

        JobStore events =(JobStore)((JobHolder)context.config).getEventStore();
        long eventsQueued = events.getCount();

        // Ready only when the event store holds no events.
        return 0==eventsQueued;
    }

    @Override
    public void reset(JobHostParameters jobHostParameters) {
        runCount=1;
    }

    @Override
    public JobResult createRequest(JobHostParameters jobHostParameters, JobParams jobParams) {
        JobContext context = (JobContext)jobHostParameters;
        Pair<Boolean, JobResult> sendResult = ValueUtils.transmitPayload(
                tracker,
                runCount,
                context,
                ((JobHolder)context.config).getEventStore()
        );
        // The first element decides whether this attempt counts toward runCount. The second
        // element is always returned.
        if(sendResult.first){
            ++runCount;
        }

        return sendResult.second;
    }

    @Override
    public void onResult(JobHostParameters jobHostParameters, Object result, boolean isSuccess, boolean other){
        // Nothing to do with the result.
    }
}
