/*
 * Persistent IO job that sends queued identity-link payloads from the job store. start() registers
 * the job as a store listener, and each Add event enqueues the job again. execute() passes the
 * store and an attempt counter to ValueUtils.transmitPayload. The job counts as complete once the
 * store is empty. reset() returns the counter to 1.
 */
package tracking;

import android.util.Pair;

import diagnostics.Diagnostics;

import executor.ExecutorType;

import app.jobs.queue.JobHostParameters;

import java.util.Arrays;
import java.util.List;

import jobqueue.JobParams;
import job.JobPersistence;
import jobqueue.JobResult;

import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;
import app.jobs.tasks.JobDefinition;

import listener.ListAction;

import app.logging.TaggedLogger;

import outcome.TaskOutcome;

import profile.JobHolder;

import queue.JobEvent;
import queue.JobListener;
import queue.JobStore;

import app.common.ValueUtils;

public final class IdentityLinksQueueJob
    extends JobDefinition
    implements JobListener
{
    public static final String queueName;
    public static final TaggedLogger descriptor;

    /**
     * Attempt counter passed to transmitPayload. It starts at 1, grows when the returned flag is
     * true and goes back to 1 on reset.
     */
    public int pendingCount = 1;

    static {
        final List<String> jobTypes = JobConstants.orderedJobTypes;
        queueName = "JobPayloadQueueIdentityLinks";
        descriptor = new TaggedLogger(
            Diagnostics.getInstance(),
            "Tracker",
            "JobPayloadQueueIdentityLinks");
    }

    public IdentityLinksQueueJob() {
        // Persistent job in the base payload-queue group, run on the IO executor.
        super(
            queueName,
            Arrays.asList(JobConstants.groupPayloadQueueBase),
            JobPersistence.Persistent,
            ExecutorType.IO,
            descriptor);
    }

    @Override
    public void onEvent(
        final JobEvent event,
        final ListAction listAction)
    {
        // Only additions to the store trigger a run. Other list actions are ignored.
        if (listAction != ListAction.Add) { return; }
        this.enqueue();
    }

    @Override
    public JobResult execute(
        final JobHostParameters parameters,
        final JobParams jobParams)
    {
        final JobContext context = (JobContext)parameters;

        final Pair pair =
            ValueUtils.transmitPayload(
                descriptor,
                this.pendingCount,
                context,
                ((JobHolder)context.config).jobStore());
        // The first pair value is a Boolean that bumps the counter for the next run. The second
        // value is the JobResult returned unchanged.
        if ((Boolean)pair.first) {
            this.pendingCount++;
        }

        return (JobResult)pair.second;
    }

    @Override
    public void onResult(
        final JobHostParameters parameters,
        final Object result,
        final boolean isSuccess,
        final boolean isFinal)
    {
        final JobContext context = (JobContext)parameters;
    }

    @Override
    public void reset(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        this.pendingCount = 1;
    }

    @Override
    public TaskOutcome start(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        final JobStore jobStore = (JobStore)((JobHolder)context.config).jobStore();
        // From here on, every Add to the job store calls onEvent and enqueues this job.
        jobStore.registerListener(this);
        return TaskOutcome.success();
    }

    @Override
    public boolean isComplete(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        final JobStore jobStore = (JobStore)((JobHolder)context.config).jobStore();
        // Complete only when no entries are left in the job store.
        return jobStore.size() == 0;
    }
}
