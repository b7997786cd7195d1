package app.jobs.results;

/**
 * Returned by a job's execute step once it has set itself up.
 */
public final class ExecuteResult {

    private ExecuteResult() {
    }

    public static ExecuteResult create() {
        return new ExecuteResult();
    }
}
