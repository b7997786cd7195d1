/*
 * Tracks whether the app is in the foreground and tells registered listeners on the UI thread each
 * time that state flips. The constructor registers the monitor for activity lifecycle and
 * memory-trim callbacks, and takes its starting state from the running processes. Starting or
 * resuming an activity cancels any pending delayed job and marks the app as foreground. Stopping
 * the tracked activity schedules the delayed job 3000 ms later, and when that job runs, execute()
 * marks the app as background. A UI-hidden trim marks the app as background at once. All callbacks
 * synchronize on the monitor, while the volatile flag lets unlocked readers see the latest value.
 */
package lifecycle;

import app.task.Action;
import app.task.DeferredTask;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.garvatro.android_sdk.PostedTask;

import dispatch.DispatcherHost;
import dispatch.TaskDispatcher;

import app.dispatch.ForegroundEvent;

import jobs.DelayedTask;
import jobs.ExecutorType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.ValueUtils;

public final class ForegroundMonitor
    implements ForegroundControl,
               Application.ActivityLifecycleCallbacks,
               ComponentCallbacks2,
               Action
{
    /**
     * Worker job that wraps this monitor as its Action. Stopping the tracked activity schedules
     * it; starting or resuming an activity and a UI-hidden trim cancel it.
     */
    public final DelayedTask delayedTask;
    public final DispatcherHost dispatcher;
    /**
     * Synchronized so listeners can be added or removed from any thread. Dispatch works on a copy,
     * so a change made after posting does not affect the listeners already posted.
     */
    public final List<ForegroundListener> listeners =
        Collections.synchronizedList(new ArrayList<ForegroundListener>());
    public volatile boolean inForeground = false;
    /**
     * Weak so the monitor never keeps an activity alive. It is replaced on every start and cleared
     * on every stop.
     */
    public WeakReference<Activity> activityRef = null;

    public ForegroundMonitor(
        final Context context,
        final DispatcherHost dispatcher)
    {
        this.dispatcher = dispatcher;
        // The job gets this monitor as its Action through the DeferredTask wrapper, so when the
        // scheduled delay ends, execute() below runs on a worker thread.
        this.delayedTask = ((TaskDispatcher)dispatcher).createJob(
            ExecutorType.Worker,
            new DeferredTask<>(this));

        // Callbacks are registered only for an Application context. With any other context, the
        // state comes only from the startup check below.
        if (context instanceof Application) {
            final Application application = (Application)context;
            application.registerActivityLifecycleCallbacks(this);
            context.registerComponentCallbacks(this);
        }

        // Counts as foreground unless the running processes show that this
        // package is not in a foreground process.
        boolean isInForeground = false;
        // Example: if one process has IMPORTANCE_FOREGROUND and its pkgList contains this package
        // name, the result is true. If no foreground entry lists the package, the result stays
        // false. Any Throwable from the system calls falls back to foreground.
        try {
            final String packageName = context.getPackageName();
            final ActivityManager activityManager =
                (ActivityManager)context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            if (activityManager == null || packageName == null) {
                isInForeground = true;
            }
            else {
                final List<ActivityManager.RunningAppProcessInfo> processes =
                    activityManager.getRunningAppProcesses();
                if (processes != null
                    && processes.size() != 0)
                {
                    for (final ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info != null
                            && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        {
                            // A foreground process with no package list counts as a match without
                            // checking names.
                            if (info.pkgList == null) {
                                isInForeground = true;
                                break;
                            }

                            boolean foundPackage = false;
                            for (final String pkg : info.pkgList) {
                                if (packageName.equals(pkg)) {
                                    foundPackage = true;
                                    break;
                                }
                            }
                            if (foundPackage) {
                                isInForeground = true;
                                break;
                            }
                        }
                    }
                }
                else {
                    // A null or empty process list cannot disprove foreground, so the result is
                    // foreground.
                    isInForeground = true;
                }
            }
        }
        catch (final Throwable ignore) {
            isInForeground = true;
        }
        // Only the true case is written, because the field already starts false.
        if (isInForeground) {
            this.inForeground = true;
        }
    }

    // start Action

    @Override
    public synchronized void execute() {
        // Runs when the delayed job fires. The flag check means listeners hear only about a real
        // change from foreground to background.
        if (this.inForeground) {
            this.inForeground = false;
            this.dispatchForegroundChange(false);
        }
    }

    // end Action

    // start Application.ActivityLifecycleCallbacks

    @Override
    public synchronized void onActivityResumed(final Activity activity) {
        // Stores a reference only when none is held, so the activity recorded by onActivityStarted
        // stays tracked.
        if (this.activityRef == null) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        // A resume within the 3000 ms window cancels the pending background transition, so no
        // background event is sent.
        this.delayedTask.cancel();
        if (!this.inForeground) {
            this.inForeground = true;
            this.dispatchForegroundChange(true);
        }

        // Posts a task with a snapshot of the listeners and this activity to the UI handler. It
        // goes after any foreground event posted just above, so listeners receive both in that
        // order. Nothing is posted when no listeners are registered.
        final List<ForegroundListener> listeners =
            ValueUtils.copyList(this.listeners);
        if (!listeners.isEmpty()) {
            final PostedTask resumedTask = new PostedTask(
                listeners,
                activity);
            final TaskDispatcher taskDispatcher = (TaskDispatcher)this.dispatcher;
            taskDispatcher.uiThread.handler.post(
                new PostedTask(
                    taskDispatcher,
                    resumedTask));
        }
    }

    @Override
    public synchronized void onActivityStarted(final Activity activity) {
        // Always replaces the reference, so the activity started most recently is the one whose
        // stop starts the delay.
        this.activityRef = new WeakReference<Activity>(activity);
        this.delayedTask.cancel();
        if (!this.inForeground) {
            this.inForeground = true;
            this.dispatchForegroundChange(true);
        }
    }

    @Override
    public synchronized void onActivityStopped(final Activity activity) {
        // Only the stop of the tracked activity schedules the delay. The reference is then cleared
        // whether or not it matched.
        if (this.inForeground
            && this.activityRef != null)
        {
            final Activity foundActivity = this.activityRef.get();
            if (foundActivity != null
                && foundActivity.equals(activity))
            {
                // Leaves the foreground after the delay unless another activity starts first.
                this.delayedTask.cancel();
                this.delayedTask.schedule(3000L);
            }
        }
        this.activityRef = null;
    }

    @Override
    public synchronized void onActivityPaused(final Activity activity) {
        // After a stop clears the reference, the next paused activity becomes the tracked one.
        if (this.activityRef == null) {
            this.activityRef = new WeakReference<Activity>(activity);
        }
    }

    @Override
    public synchronized void onActivityCreated(
        final Activity activity,
        final Bundle savedInstanceState)
    {
    }

    @Override
    public synchronized void onActivitySaveInstanceState(
        final Activity activity,
        final Bundle outState)
    {
    }

    @Override
    public synchronized void onActivityDestroyed(
        final Activity activity)
    {
    }

    // end Application.ActivityLifecycleCallbacks

    // start ComponentCallbacks2

    @Override
    public synchronized void onTrimMemory(final int level) {
        // A UI-hidden trim moves the app to background immediately and cancels the pending delay,
        // so execute() does not run later for the same transition.
        if (this.inForeground
            && level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        {
            this.delayedTask.cancel();
            if (this.inForeground) {
                this.inForeground = false;
                this.dispatchForegroundChange(false);
            }
        }
    }

    @Override
    public synchronized void onConfigurationChanged(
        final Configuration newConfig)
    {
    }

    @Override
    public synchronized void onLowMemory() {
    }

    // end ComponentCallbacks2

    public final void dispatchForegroundChange(final boolean inForeground) {
        // Called while the callbacks hold the monitor lock, but listener code runs later on the UI
        // thread and not under that lock. With no listeners, nothing is posted.
        final List<ForegroundListener> listeners =
            ValueUtils.copyList(this.listeners);
        if (listeners.isEmpty()) {
            return;
        }

        final ForegroundEvent event = new ForegroundEvent(
            listeners,
            inForeground);
        final TaskDispatcher taskDispatcher = (TaskDispatcher)this.dispatcher;
        taskDispatcher.uiThread.handler.post(
            new PostedTask(
                taskDispatcher,
                event));
    }
}
