// The app's R8 lambda group c_2 (placed by R8 in the payment SDK package): one Runnable whose work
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

public final class c_2 implements Runnable {
    public final Object a;
    public final Object b;

    public c_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (a instanceof JobQueue && b instanceof Payload) {
            JobQueue queue = (JobQueue) a;
            Payload payload = (Payload) b;
            payload.notifyDispatcher(queue.dispatcher);
            synchronized (queue.lock) {
                queue.removePendingById(payload.getId());
                queue.observers.add(payload);
            }
            queue.flush();
        } else if (a instanceof JobQueue && b instanceof Job) {
            JobQueue queue = (JobQueue) a;
            ((Job) b).notifyDispatcher(queue.dispatcher);
            synchronized (queue.lock) {
                queue.enqueue((Job) b);
            }
            queue.flush();
        } else if (b instanceof Runnable) {
            ((Runnable) b).run();
        } else if (a instanceof List && b instanceof Activity) {
            for (Object listener : (List<Object>) a) {
                ((ForegroundListener) listener).onActivityResumed((Activity) b);
            }
        } else if (b instanceof Fragment) {
            View root = ((Fragment) b).getView();
            View banner = root == null ? null : root.findViewById(R.id.connectionError);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        } else {
            throw new IllegalStateException("c_2 built with " + a + ", " + b);
        }
    }
}
