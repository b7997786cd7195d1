/*
 * Defines a persistent job, run on the IO executor, that drains the event store held by the job
 * context's JobHolder config. start registers the job as a listener on that store, so each later
 * Add event calls enqueue. execute passes the store and runCount to ValueUtils.transmitPayload,
 * and isComplete reports done only once the store is empty. runCount starts at 1, rises by one
 * each time transmitPayload reports true in its first element, and reset sets it back to 1.
 */
package app.jobs;

import android.util.Pair;

import app.common.ValueUtils;
import diagnostics.Diagnostics;
import executor.ExecutorType;
import app.jobs.holder.JobHolder;
import job.JobPersistence;
import jobqueue.JobParams;
import jobqueue.JobResult;
import app.jobs.queue.JobHostParameters;
import outcome.TaskOutcome;
import queue.JobEvent;
import queue.JobListener;
import queue.JobStore;
import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;
import app.jobs.tasks.JobDefinition;
import app.logging.TaggedLogger;

import java.util.Arrays;

import listener.ListAction;

public final class PayloadQueueJob extends JobDefinition implements JobListener {

    public static final String queueName = "JobPayloadQueueEvents";
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getInstance(), "Tracker", "JobPayloadQueueEvents");

    public PayloadQueueJob() {
        // Passes the queue name, the four names in the list as dependencies, persistent storage,
        // the IO executor and the shared logger to JobDefinition.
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
    public void onEvent(JobEvent event, ListAction action){
        // Only additions to the store queue another run; removals and any other action return with
        // no effect.
        if (action != ListAction.Add) {
            return;
        }
        enqueue();
    }

    @Override
    public TaskOutcome start(JobHostParameters jobHostParameters) {
        // The host parameters must be a JobContext whose config is a JobHolder, or these casts
        // throw ClassCastException.
        JobContext context = (JobContext)jobHostParameters;

        JobStore events =(JobStore)((JobHolder)context.config).getEventStore();
        events.registerListener(this);

        return TaskOutcome.success();
    }

    public int runCount = 1;
    @Override
    public boolean isComplete(JobHostParameters jobHostParameters) {
        JobContext context=(JobContext)jobHostParameters;

        JobStore events =(JobStore)((JobHolder)context.config).getEventStore();
        long eventsQueued = events.size();

        // Complete only when the event store holds no events.
        return 0==eventsQueued;
    }

    @Override
    public void reset(JobHostParameters jobHostParameters) {
        runCount=1;
    }

    @Override
    public JobResult execute(JobHostParameters jobHostParameters, JobParams jobParams) {
        JobContext context = (JobContext)jobHostParameters;
        Pair<Boolean, results.JobResult<Void>> sendResult = ValueUtils.transmitPayload(
                tracker,
                runCount,
                context,
                ((JobHolder)context.config).getEventStore()
        );
        if(sendResult.first){
            // For example, two runs that both report true move runCount from 1 to 3 before the
            // next transmitPayload call, while a false first element leaves it unchanged.
            ++runCount;
        }

        return sendResult.second;
    }

    @Override
    public void onResult(JobHostParameters jobHostParameters, Object result, boolean isSuccess, boolean other){
        // Nothing to do with the result.
    }
}
