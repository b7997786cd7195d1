// Stands in for Kochava core's job start outcome (renamed).
package outcome;

public final class TaskOutcome {
    private static final TaskOutcome SUCCESS = new TaskOutcome(true);
    public final boolean success;

    private TaskOutcome(boolean success) {
        this.success = success;
    }

    public static TaskOutcome success() {
        return SUCCESS;
    }
}
