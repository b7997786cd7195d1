package app.jobs.model;

/**
 * Input handed to one run of a job: how many times it has been tried before.
 */
public final class JobParams {

    public final int attempt;

    public JobParams(int attempt) {
        this.attempt = attempt;
    }
}
