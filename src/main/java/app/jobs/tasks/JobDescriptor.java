/*
 * Binds the job interface to JobContext as its host parameters.
 */
package app.jobs.tasks;

import job.Job;

public interface JobDescriptor
        extends Job<JobContext>
{
}
