package jobs;

/**
 * Told on the callback handler when a dispatched job has finished.
 */
public interface JobCallback {

    /**
     * @param succeeded false when the job's work threw
     * @param result    what the job produced, or null
     */
    void onJobFinished(boolean succeeded, Object result);
}
