/*
 * One-shot worker job that sets or clears one named custom device identifier in the session store.
 * execute() applies the change through the store's identifier editor and saves the editor back,
 * unless consent is restricted. onResult() then hands the session store's editor to the shared
 * identifier record under that record's lock. Each instance carries one name and value pair given
 * at construction.
 */
package tracking;

import device.IdentifierHolder;
import device.IdentifierRecord;
import device.IdentifierStore;

import diagnostics.Diagnostics;

import executor.ExecutorType;

import app.jobs.queue.JobHostParameters;

import identity.IdentifierEditor;
import identity.IdentifierValue;

import java.util.Arrays;

import jobqueue.JobParams;
import job.JobPersistence;
import jobqueue.JobResult;
import jobqueue.JobSuccess;

import app.jobs.tasks.JobConstants;
import app.jobs.tasks.JobContext;
import app.jobs.tasks.JobDefinition;

import app.logging.TaggedLogger;

import outcome.TaskOutcome;

import profile.JobHolder;

public final class CustomIdentifierJob
    extends JobDefinition
{
    public static final String tag =
        JobConstants.registerCustomIdentifier;
    public static final TaggedLogger descriptor = new TaggedLogger(
        Diagnostics.getInstance(),
        "Tracker",
        tag);

    public final String identifierName;
    /**
     * A null value means the name is removed instead of set.
     */
    public final IdentifierValue identifierValue;

    public CustomIdentifierJob(
        final String identifierName,
        final IdentifierValue identifierValue)
    {
        // Registers under the tag with the public-API priority group, as a one-shot job on the
        // worker executor.
        super(
            tag,
            Arrays.asList(JobConstants.groupPublicApiPriority),
            JobPersistence.OneShot,
            ExecutorType.Worker,
            descriptor);
        this.identifierName = identifierName;
        this.identifierValue = identifierValue;
    }

    @Override
    public JobResult execute(
        final JobHostParameters parameters,
        final JobParams jobParams)
    {
        final JobContext context = (JobContext)parameters;
        final JobResult result;
        // Under restricted consent the job logs at level 2 and still returns success, leaving
        // every identifier unchanged.
        if (((JobHolder)context.config).isConsentRestricted()) {
            final TaggedLogger logger = descriptor;
            logger.logger.log(2, logger.tag_1, logger.tag_2, "Consent restricted, ignoring");
            result = JobSuccess.create();
        }
        else {
            // Both branches edit this same editor, and it is then saved back to the session store
            // before success is returned.
            final IdentifierEditor editor =
                ((JobHolder)context.config).sessionStore().identifierEditor();
            // Example: name "x" with a value stores "x", while name "x" with null removes "x".
            if (this.identifierValue != null) {
                descriptor.debug(
                    "Set custom device identifier with name " +
                        this.identifierName);
                editor.put(this.identifierName, this.identifierValue);
            }
            else {
                descriptor.debug(
                    "Cleared custom device identifier with name " +
                        this.identifierName);
                editor.remove(this.identifierName);
            }
            ((JobHolder)context.config).sessionStore().saveIdentifiers(editor);
            result = JobSuccess.create();
        }
        return result;
    }

    /**
     * Runs whatever isSuccess or isFinal say. It fetches the editor from the session store again
     * and publishes it to the record.
     */
    @Override
    public void onResult(
        final JobHostParameters parameters,
        final Object result,
        final boolean isSuccess,
        final boolean isFinal)
    {
        final JobContext context = (JobContext)parameters;
        final IdentifierStore identifierStore =
            ((IdentifierHolder)context.store).getStore();
        final IdentifierEditor identifierEditor =
            ((JobHolder)context.config).sessionStore().identifierEditor();
        final IdentifierRecord identifierRecord = (IdentifierRecord)identifierStore;
        // Locks on the record so code that reads the editor under the same lock sees the new
        // reference.
        synchronized (identifierRecord) {
            identifierRecord.editor = identifierEditor;
        }
    }

    @Override
    public void reset(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
    }

    @Override
    public TaskOutcome start(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        return TaskOutcome.success();
    }

    @Override
    public boolean isComplete(
        final JobHostParameters parameters)
    {
        final JobContext context = (JobContext)parameters;
        // Returns false unconditionally, so this job never reports itself complete here.
        return false;
    }
}
