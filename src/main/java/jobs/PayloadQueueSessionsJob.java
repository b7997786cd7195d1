package jobs;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ValueUtils;

import diagnostics.Diagnostics;

import job.JobPersistence;

import jobqueue.JobParams;
import jobqueue.JobResult;

import executor.ExecutorType;

import host.JobHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import listener.ListAction;

import app.logging.Logger;
import app.logging.TaggedLogger;

import outcome.TaskOutcome;

import queue.JobEvent;
import queue.JobListener;
import queue.JobStore;

import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;
import app.jobs.tasks.JobDefinition;

/**
 * Sends queued session tracking payloads
 */
public final class PayloadQueueSessionsJob
        extends JobDefinition<Void>
        implements JobListener
{
    @NonNull
    public static final String queueName;
    @NonNull
    public static final TaggedLogger queue;

    public int sessionCount;

    /**
     * Runs once at class load. If Diagnostics has no instance yet, requireNonNull fails and class
     * initialization fails with it, so this class must not be loaded before diagnostics exist.
     */
    static
    {
        // Loads the job constants
        @SuppressWarnings( "UnnecessaryLocalVariable" ) final List<String> orderedGroups1and2 = JobConstants.orderedJobTypes;

        queueName = "JobPayloadQueueSessions";
        final Logger logger = Diagnostics.getInstance();
        Objects.requireNonNull( logger );
        queue = new TaggedLogger( logger, "Tracker", queueName );
    }

    public PayloadQueueSessionsJob()
    {
        super( queueName,
               Arrays.asList( JobConstants.dependencyClickTrackingWait,
                              JobConstants.dependencyIdentityLinkTrackingWait,
                              "JobPayloadQueueClicks",
                              JobConstants.groupPayloadQueueBase ),
               JobPersistence.Persistent,
               ExecutorType.IO,
               queue );

        // The counter starts at 1 and is passed to transmitPayload as the number of the next
        // session to send.
        sessionCount = 1;
    }

    /**
     * Called when content is added or removed from the {@link JobStore}.
     *
     * @param store        The calling {@link JobStore}
     * @param action       The {@link ListAction} type
     */
    @Override
    public void onEvent( final @NonNull JobEvent store,
                                final @NonNull ListAction action )
    {
        // Only additions trigger a flush. Removals, including those caused by sending, are
        // ignored.
        if ( action == ListAction.Add )
        {
            // Force a flush of the session queue.
            enqueue();
        }
    }

    /**
     * Runs the job.
     *
     * @param context The {@link JobContext}
     *
     * @return A reference to the {@link JobResult} of running the task.
     */
    @NonNull
    @Override
    public JobResult execute( final @NonNull JobContext context,
                            final @Nullable JobParams jobParams )
    {
        // Transmit the next queued payload and count it if one was sent.
        final Pair<Boolean, results.JobResult<Void>> pair =
            ValueUtils.transmitPayload( queue, sessionCount, context, ( (JobHolder) context.config ).getStore() );
        // The counter advances only when a payload was actually sent. With sessionCount 1, a send
        // makes the next call pass 2, while an empty or unsent attempt leaves it at 1.
        if ( pair.first )
        {
            ++sessionCount;
        }
        return pair.second;
    }

    /**
     * Called when the job completes.
     *
     * @param context The {@link JobContext}
     * @param output  The output from {@link #execute(JobContext, JobParams)}. May be {@code null}.
     */
    @Override
    public void onResult( final @NonNull JobContext context,
                               final @Nullable Void output,
                               final boolean jobResultIsSuccess,
                               boolean notifyCompleted )
    {
        // Left blank
    }

    /**
     * Resets the session counter.
     *
     * @param context The {@link JobContext}
     */
    @Override
    public void reset( final @NonNull JobContext context )
    {
        // Reset so that each initialisation numbers sessions from 1 again.
        sessionCount = 1;
    }

    /**
     * Registers this job as a listener on the session {@link JobStore}.
     *
     * @param context The {@link JobContext}
     *
     * @return The {@link TaskOutcome}
     */
    @NonNull
    @Override
    public TaskOutcome start( final @NonNull JobContext context )
    {
        // Listen for changes to the session store.
        ( (JobStore) ( (JobHolder) context.config ).getStore() ).registerListener( this );

        return TaskOutcome.success();
    }

    /**
     * Reports whether the session {@link JobStore} is empty.
     *
     * @param context The {@link JobContext}
     *
     * @return {@code true} if no sessions remain in the store.
     */
    @Override
    public boolean isComplete( final @NonNull JobContext context )
    {
        // Complete once the session store is empty.
        return ( 0 == ( (JobStore) ( (JobHolder) context.config ).getStore() ).size() );
    }
}
