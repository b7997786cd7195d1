// The app's R8 lambda group (placed by R8 in the payment SDK package): one Runnable whose work
// depends on what it was built with:
//   (dispatcher, Runnable)           runs the task on the dispatcher's thread;
//   (JobQueue, Payload or Job)       hands it the queue's dispatcher record, adds it to the queue
//                                    and schedules a pass;
//   (List<ForegroundListener>, Activity) tells each listener the activity resumed;
//   (Activity, Fragment)             hides the fragment's connection error banner.
package com.garvatro.android_sdk;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garritra.R;

import java.util.List;

import app.jobs.queue.JobQueue;
import job.Job;
import lifecycle.ForegroundListener;
import payload.Payload;

public final class PostedTask implements Runnable {
    public final Object target;
    public final Object subject;

    public PostedTask(Object target, Object subject) {
        this.target = target;
        this.subject = subject;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (target instanceof JobQueue && subject instanceof Payload) {
            JobQueue queue = (JobQueue) target;
            Payload payload = (Payload) subject;
            payload.notifyDispatcher(queue.dispatcher);
            synchronized (queue.lock) {
                queue.removePendingById(payload.getId());
                queue.observers.add(payload);
            }
            queue.flush();
        } else if (target instanceof JobQueue && subject instanceof Job) {
            JobQueue queue = (JobQueue) target;
            ((Job) subject).notifyDispatcher(queue.dispatcher);
            synchronized (queue.lock) {
                queue.enqueue((Job) subject);
            }
            queue.flush();
        } else if (subject instanceof Runnable) {
            ((Runnable) subject).run();
        } else if (target instanceof List && subject instanceof Activity) {
            for (Object listener : (List<Object>) target) {
                ((ForegroundListener) listener).onActivityResumed((Activity) subject);
            }
        } else if (subject instanceof Fragment) {
            View root = ((Fragment) subject).getView();
            View banner = root == null ? null : root.findViewById(R.id.connectionError);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        } else {
            throw new IllegalStateException("PostedTask built with " + target + ", " + subject);
        }
    }
}
