package app.jobs.queue;

/** Job scheduler interface. */
public interface JobScheduler<JobHostParametersType> {
}
