/*
 * Keeps one list of pending DelayedTask objects per ExecutorType and starts the ones that report
 * ready, with every list guarded by lock. addJob and removeJob change a list while holding the
 * lock, then call runReadyJobs. runReadyJobs gathers the ready jobs under the lock and runs them
 * after releasing it. createJob and createJobWithCallback build a DelayedTaskImpl from the config
 * handlers, a new executor and this registry, but put it in no list. Uncaught exceptions go to the
 * registered listeners.
 */
package dispatch;

import jobs.DelayedTask;
import jobs.DelayedTaskImpl;
import jobs.ExecutorType;
import jobs.JobCallback;
import jobs.JobRegistry;

import app.common.ValueUtils;
import app.task.DeferredTask;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Manages the active jobs of each executor type and runs those that are ready.
 */
public final class TaskDispatcher implements DispatcherHost, JobRegistry {
    /** Lock for internal state */
    public final Object lock = new Object();

    /** Current jobs. */
    public final Map jobsByPriority = new HashMap<ExecutorType, List<DelayedTask>>();

    /** Handlers for uncaught exceptions */
    public final List<UncaughtExceptionListener> uncaughtHandlers = Collections.synchronizedList(new ArrayList<UncaughtExceptionListener>());

    /** Configuration for jobs */
    public final DispatchConfig config = new DispatchConfig();

    /**
     * Create a job dispatcher.
     */
    public TaskDispatcher() {
        // Every ExecutorType gets an empty list up front, so addJob and removeJob find a list for
        // any non-null type.
        synchronized (lock) {
            for (ExecutorType priority : ExecutorType.values()) {
                jobsByPriority.put(priority, new ArrayList<DelayedTask>());
            }
        }
    }

    /**
     * Runs the ready jobs of each executor type. For exclusive types only the first
     * job of the group is considered.
     */
    @SuppressWarnings("unchecked")
    public final void runReadyJobs() {
        ArrayList<DelayedTask> jobsToRun = new ArrayList<DelayedTask>();
        synchronized (lock) {
            Set<Map.Entry<ExecutorType,List<DelayedTask>>> priorityGroups = jobsByPriority.entrySet();
            for (Map.Entry<ExecutorType,List<DelayedTask>> priorityGroup : priorityGroups) {
                ExecutorType priority = priorityGroup.getKey();
                List<DelayedTask> jobs = priorityGroup.getValue();
                // Lists keep insertion order, so for an exclusive type holding A then B, only A is
                // checked; B stays queued even if it is ready, until A is removed.
                for (DelayedTask job : jobs) {
                    if (job.isReady()) {
                        jobsToRun.add(job);
                    }

                    // exclusive types only consider their first job
                    if (priority.exclusive) {
                        break;
                    }
                }
            }
        }

        // Jobs run outside the lock and from a separate list, so a job that calls addJob or
        // removeJob from run() does not change a list that is still being iterated.
        for (DelayedTask job : jobsToRun) {
            job.run();
        }
    }

    public DelayedTask createJob(ExecutorType priority, DeferredTask deferredTask) {
        Handler workHandler = config.workHandler;
        Handler callbackHandler = config.callbackHandler;
        // Each created job gets its own executor from the config.
        ExecutorService service = config.createExecutor();
        DelayedTask newTask = new DelayedTaskImpl(workHandler, callbackHandler, service, priority, this, deferredTask, null);
        return newTask;
    }

    public DelayedTask createJobWithCallback(
            final ExecutorType priority,
            final DeferredTask deferredTask,
            final JobCallback callback) {

        Handler workHandler = config.workHandler;
        Handler callbackHandler = config.callbackHandler;
        ExecutorService service = config.createExecutor();

        return new DelayedTaskImpl(
                workHandler, callbackHandler, service, priority, this, deferredTask, callback);
    }

    public void removeJob(DelayedTask job) {
        synchronized (lock) {
            // The job must be a DelayedTaskImpl or the cast throws; its priority selects the list.
            final DelayedTaskImpl jobImpl = (DelayedTaskImpl) job;
            List runningJobs = (List) jobsByPriority.get(jobImpl.priority);

            if (null != runningJobs) {
                runningJobs.remove(job);
            }
        }
        // Removing a job can expose the next job of an exclusive type, so readiness is checked
        // again.
        runReadyJobs();
    }

    public void addJob(DelayedTask job) {
        synchronized (lock) {
            final DelayedTaskImpl jobImpl = (DelayedTaskImpl) job;
            List runningJobs = (List) jobsByPriority.get(jobImpl.priority);

            if (null != runningJobs) {
                runningJobs.add(job);
            }
        }
        runReadyJobs();
    }

    public void dispatchUncaughtException(final Thread thread, final Throwable throwable) {
        // Iterating a copy lets listeners be added or removed while an exception is being
        // delivered.
        final List<UncaughtExceptionListener> handlers =
                (ArrayList<UncaughtExceptionListener>) ValueUtils.copyList(uncaughtHandlers);

        if (handlers.isEmpty()) {
            return;
        }

        // The try encloses the whole loop, so the first listener that throws ends delivery to the
        // listeners after it.
        try {
            for (final UncaughtExceptionListener handler : handlers) {
                handler.onUncaughtException(thread, throwable);
            }
        } catch (final Throwable t) {
            // failures of the listeners are ignored
        }
    }
}
