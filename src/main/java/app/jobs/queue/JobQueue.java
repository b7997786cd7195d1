package app.jobs.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.l0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dispatch.DispatcherHost;
import dispatch.TaskDispatcher;
import job.Job;
import job.JobPersistence;
import job.JobSubmitter;
import payload.Payload;

/**
 * Until startDispatching sets active, submissions are written straight into jobs and observers.
 * After that they are posted to the worker handler instead.
 */
public final class JobQueue<
        JobHostParametersType extends JobHostParameters>
        implements
        JobScheduler<JobHostParametersType>,
        JobSubmitter<JobHostParametersType>
{
    /** Jobs currently in the queue. */
    public final List<Job<JobHostParametersType>> jobs
            = new ArrayList<>();
    /** Payloads currently in the queue. */
    public final List<Payload<JobHostParametersType>> observers
            = new ArrayList<>();

    /** Access lock object for either {@link #jobs} or {@link #observers}. */
    public final Object lock = new Object();
    /** Flag bit for the status of the queue dispatcher. */
    public volatile boolean active = false;

    /** Queue dispatcher. */
    public final l0_2 dispatcher;

    public JobQueue(@NonNull DispatcherHost host,
                    @Nullable JobHostParameters hostParams) {
        dispatcher = new l0_2(host, hostParams, this);
    }

    /**
     * Collect and returns currently active payload states.
     * @return  Currently active payload states.
     */
    @NonNull
    public final Map<String, Boolean> pendingStates() {
        // If two payloads share an id, the later one's state overwrites the earlier one's. The
        // method takes no lock of its own; dispatchReady calls it while holding lock.
        HashMap<String, Boolean> ret = new HashMap<>();
        for (Payload<JobHostParametersType> payload : observers) {
            ret.put(payload.getId(), payload.getState());
        }
        return ret;
    }

    /**
     * Enqueue job object to managed queue.
     * @param job Job object to enqueue to managed queue.
     */
    public final void enqueue(final Job job) {
        // Persistent deliberately falls through to OneShot. Earlier jobs with the same id are
        // removed first, so only the newest persistent job per id stays queued. Types other than
        // these two are never added.
        switch (job.getType()) {
            case Persistent:
                // Remove all previous instances from the queue
                final String id = job.getId();
                // Walking backwards keeps removals from shifting indexes that have not been
                // checked yet.
                for (int i = jobs.size() - 1; i >= 0; i--) {
                    // Remove all jobs with the same id
                    if (id.equals(jobs.get(i).getId())) {
                        jobs.remove(i);
                    }
                }
                // Continue to add the job
            case OneShot:
                // Add job
                jobs.add(job);
                // Success
                break;
        }
    }

    /**
     * Use the information in the current state to verify that the specified job ID has no
     * outstanding dependencies that prevents it from running.
     *
     * @param dependencies List of dependency ids that needs to be handled.
     * @param mem          Lookup table for payload states.
     * @param disk         Lookup table for job states.
     * @return Boolean {@code true} when the job are allowed to be dispatched.
     */
    public final boolean canRun(final List<String> dependencies,
                           final Map<String, Boolean> mem,
                           final Map<String, Boolean> disk) {
        // A dependency blocks only when one of the maps holds false for it. Ids found in neither
        // map pass, and an empty list returns true.
        for (String id : dependencies) {
            Boolean runnable;
            if ((runnable = mem.get(id)) != null) {
                if (!runnable) {
                    return false;
                }
            }
            if ((runnable = disk.get(id)) != null) {
                if (!runnable) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collect and returns currently active job states.
     * @return  Currently active job states.
     */
    @NonNull
    public final Map<String, Boolean> persistedStates() {
        HashMap<String, Boolean> ret = new HashMap<>();
        for (Job<JobHostParametersType> job : jobs) {
            // Queued one-shot jobs are recorded as false, so any job that depends on one stays
            // blocked while it is still queued.
            if (job.getType() == JobPersistence.Persistent) {
                ret.put(job.getId(), job.getState());
            } else
            if (job.getType() == JobPersistence.OneShot) {
                ret.put(job.getId(), false);
            }
        }
        return ret;
    }

    /**
     * Remove all pending payloads with the provided identifier from the scheduler.
     * @param id Unique identifier of the payload to remove.
     */
    public final void removePendingById(final String id) {
        // Walking backwards keeps removals from shifting indexes that have not been checked yet.
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (id.equals(observers.get(i).getId())) {
                observers.remove(i);
            }
        }
    }

    /**
     * Expires, starts or skips the pending jobs whose dependencies allow it.
     */
    public final void dispatchReady() {
        // The first pass picks at most one pending job per id and per non-empty group, in list
        // order. The second pass decides what happens to each picked job.
        synchronized (lock) {
            List<Job> tmp = new ArrayList<>();
            HashMap<String, Boolean> idRegistry = new HashMap<>();
            HashMap<String, Boolean> groupRegistry = new HashMap<>();
            // Build list of jobs to dispatch
            for (Job<JobHostParametersType> job : jobs) {
                // Skip job if it is not pending
                if (job.getState()) {
                    continue;
                }
                String id = job.getId();
                String group = job.getGroup();
                // Skip job if previous execution with same id is already in queue
                // Skip job if previous execution within same group is already in queue
                if (idRegistry.containsKey(id) || groupRegistry.containsKey(group)) {
                    continue;
                }
                tmp.add(job);
                idRegistry.put(id, true);
                if (!group.isEmpty()) {
                    groupRegistry.put(group, true);
                }
            }
            // Dispatch expire, start or skip
            Map<String, Boolean> mem = pendingStates();
            Map<String, Boolean> disk = persistedStates();
            for (Job job : tmp) {
                // Skip job if there are any outstanding dependencies
                if (!canRun(job.getDependencies(), mem, disk)) {
                    continue;
                }

                // Cancel job if it is expired
                if (job.isExpired()) {
                    job.expire();
                } else
                // Skip job it is not startable
                if (!job.canStart()) {
                    continue;
                } else

                // Start the job
                job.start();
            }
        }
    }

    /**
     * Iterate over all persistent jobs and update their runnable state from their dependencies.
     */
    public final void resolveDependencies() {
        // mem holds every tracked id; disk holds the ids whose outcome is known. Persistent jobs
        // enter mem but reach disk only after their own dependencies settle.
        synchronized (lock) {
            // Prepare to deal with dependency scan
            HashMap<String, Boolean> mem = new HashMap<>();
            HashMap<String, Boolean> disk = new HashMap<>();

            // Prepare pending payloads for dependency scan
            for (Payload<JobHostParametersType> payload : observers) {
                mem.put(payload.getId(), true);
                // prepare runs before getState, so disk records each payload's state after
                // preparation.
                payload.prepare();
                disk.put(payload.getId(), payload.getState());
            }

            // Prepare one-shot jobs for dependency scan
            for (Job<JobHostParametersType> job : jobs) {
                if (job.getType() != JobPersistence.OneShot) {
                    continue;
                }
                mem.put(job.getId(), true);
                disk.put(job.getId(), false);
            }

            // Collect persistent jobs for dependency scanning
            List<Job> jobQueue = new ArrayList<>();
            for (Job<JobHostParametersType> job : jobs) {
                if (job.getType() != JobPersistence.Persistent) {
                    continue;
                }
                mem.put(job.getId(), true);
                jobQueue.add(job);
            }

            // Iterate until all jobs are resolved or the limit is reached
            int limiter = 100; // max iterations per update cycle;
            while (jobQueue.size() > 0 && limiter > 0) {
                limiter--;
                ArrayList<Job> completed = new ArrayList<>();
                jobLoop:
                for (Job job : jobQueue) {
                    // Iterate dependencies and check if they have already run
                    boolean runnable = true;
                    for (Object dependency : job.getDependencies()) {
                        String id = (String)dependency;
                        // Ignore dependencies that are not tracked
                        if (!mem.containsKey(id)) {
                            continue;
                        }
                        // Postpone the job if the dependency have not run
                        if (mem.containsKey(id) && !disk.containsKey(id)) {
                            continue jobLoop;
                        }
                        // At least one dependency have failed
                        if (Boolean.FALSE.equals(disk.get(id))) {
                            runnable = false;
                        }
                    }
                    // Signal job runnable status for deployment
                    job.setRunnable(runnable);
                    // The state is read after setRunnable, so jobs that depend on this one see its
                    // outcome.
                    disk.put(job.getId(), job.getState());
                    // All dependencies have been resolved for this job, consider done.
                    completed.add(job);
                }
                // Removal waits until the loop over jobQueue has finished, so the list is not
                // changed while it is being iterated.
                jobQueue.removeAll(completed);
            }
        }
    }

    /**
     * Submit Payload job to a separate work queue for job scheduler dispatch.
     * @param payload   New payload to be process during a job cycle.
     */
    public void submitPending(Payload<JobHostParametersType> payload) {
        // Before dispatching starts, an earlier payload with the same id is replaced in place. The
        // lock is released before posting to the worker.
        synchronized (lock) {
            if (!active) {
                removePendingById(payload.getId());
                observers.add(payload);
                return;
            }
        }
        DispatcherHost host = (DispatcherHost) dispatcher.b;
        com.garvatro.android_sdk.PostedTask task = new com.garvatro.android_sdk.PostedTask(this, payload);
        TaskDispatcher taskDispatcher = (TaskDispatcher) host;
        taskDispatcher.worker.handler.post(new com.garvatro.android_sdk.PostedTask(taskDispatcher, task));
    }

    /**
     * Add new job to the scheduler.
     * @param job   New job to be process during a job cycle.
     */
    public void submitJob(@NonNull Job<JobHostParametersType> job) {
        // Before dispatching starts, the job goes through enqueue's replacement rules. The lock is
        // released before posting to the worker.
        synchronized (lock) {
            if (!active) {
                enqueue(job);
                return;
            }
        }
        DispatcherHost host = (DispatcherHost) dispatcher.b;
        com.garvatro.android_sdk.PostedTask task = new com.garvatro.android_sdk.PostedTask(this, job);
        TaskDispatcher taskDispatcher = (TaskDispatcher) host;
        taskDispatcher.worker.handler.post(new com.garvatro.android_sdk.PostedTask(taskDispatcher, task));
    }

    /**
     * Enable queue dispatcher for further job and payload submission hand off.
     */
    public void startDispatching() {
        // Only the first call posts a mode-1 pass. active is set under the same lock the submit
        // methods check, so each submission either goes into the lists or is posted, never both.
        synchronized (lock) {
            if (active) {
                return;
            }
            active = true;
        }
        DispatcherHost host = (DispatcherHost) dispatcher.b;
        QueueRunnable task = new QueueRunnable(this, 1);
        TaskDispatcher taskDispatcher = (TaskDispatcher) host;
        taskDispatcher.worker.handler.post(new com.garvatro.android_sdk.PostedTask(taskDispatcher, task));
    }

    /**
     * Schedules a dependency resolution and dispatch pass on the worker handler.
     */
    public void flush() {
        // The posted mode-0 pass does nothing if the queue is not active when it runs.
        DispatcherHost host = (DispatcherHost) dispatcher.b;
        QueueRunnable task = new QueueRunnable(this, 0);
        TaskDispatcher taskDispatcher = (TaskDispatcher) host;
        taskDispatcher.worker.handler.post(new com.garvatro.android_sdk.PostedTask(taskDispatcher, task));
    }
}
