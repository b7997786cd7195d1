/*
 * Runs one pass of a JobQueue on the worker handler. While the queue is inactive it returns at
 * once; otherwise it resolves dependencies and then dispatches ready jobs, and mode 1 first hands
 * the queue dispatcher to each queued payload and job.
 */
package app.jobs.queue;

import job.Job;
import payload.Payload;

public final class QueueRunnable implements Runnable {
    public final JobQueue queue;
    public final int mode;

    public QueueRunnable(JobQueue queue,
                  int mode) {
        this.mode = mode;
        this.queue = queue;
    }

    @Override
    public final void run() {
        // Mode 0 is posted by flush; any other value, such as the 1 posted by startDispatching,
        // takes the default branch.
        switch (mode) {
            case 0:
                synchronized (queue.lock) {
                    if (!queue.active)
                    {
                        return;
                    }
                }
                queue.resolveDependencies();
                queue.dispatchReady();
                break;
            default:
                synchronized (queue.lock) {
                    if (!queue.active)
                    {
                        return;
                    }
                }
                // The lock is held across both loops so the lists are not changed while being
                // walked, and released before resolveDependencies, which takes it again itself.
                synchronized (queue.lock) {
                    for (Object observer : queue.observers) {
                        ((Payload) observer).notifyDispatcher(queue.dispatcher);
                    }
                    for (Object job : queue.jobs) {
                        ((Job) job).notifyDispatcher(queue.dispatcher);
                    }
                }
                queue.resolveDependencies();
                queue.dispatchReady();
                break;
        }
    }
}
