// Stands in for Google Play services Tasks' TaskCompletionSource (renamed): completes its task.
package async;

import com.google.android.gms.tasks.Task;

public final class CompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void complete(T result) {
        task.setResult(result);
    }
}
