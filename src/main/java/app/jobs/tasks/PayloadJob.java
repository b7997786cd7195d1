package app.jobs.tasks;

import payload.Payload;

/**
 * Payload job interface using {@link JobContext} as host parameter object.
 */
public interface PayloadJob extends Payload<JobContext> {
}
