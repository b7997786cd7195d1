// Stands in for Kochava core's dependency status of a persistent job (renamed): ok or not.
package status;

public final class JobResult {
    private static final JobResult OK = new JobResult(true);
    public final boolean ok;

    private JobResult(boolean ok) {
        this.ok = ok;
    }

    public static JobResult ok() {
        return OK;
    }
}
