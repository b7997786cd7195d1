/*
 * Adapts an Android Handler to the e_2 scheduler type by posting each task as a Message whose
 * callback is a ScheduledRunnable. Calling c on the scheduler posts directly. a() hands out
 * HandlerWorker instances that tag their messages with themselves, so one dispose call cancels all
 * their pending tasks. Delays are converted to milliseconds for sendMessageDelayed.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ll.e_2;

public final class HandlerScheduler extends e_2 {
    public final Handler handler;

    public HandlerScheduler(Handler mainHandler, boolean async) {
        this.handler=mainHandler;
    }

    @Override
    public e_2.b_2 a() {
        return new HandlerWorker(handler, true);
    }

    @SuppressLint("NewApi")
    @Override
    public ml.b_2 c(Runnable run, long delay, TimeUnit unit) {

        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        //Schedule to the Handler:
        Message message = Message.obtain(handler, scheduled);
        // Asynchronous messages pass the looper's synchronization barriers instead of waiting
        // behind them.
        message.setAsynchronous(true);
        // For example, a delay of 2 in TimeUnit.SECONDS becomes 2000 ms; the returned
        // ScheduledRunnable is also the handle for cancelling the task.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    public static final class ScheduledRunnable implements Runnable, ml.b_2 {
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        public volatile boolean disposed;
        @Override
        public void dispose() {
            //Actively, we only remove the Handler scheduled message without explicitly destroying Looper's thread
            handler.removeCallbacks(this);

            // Removing callbacks only cancels a message that is still waiting; a task already
            // running completes, and the flag just records the request for e().
            disposed = true;
        }

        @Override
        public boolean e() {
            return disposed;
        }

        @Override
        public void run() {
            // Exceptions from the task go to xl.a_2.a instead of propagating into the Looper.
            try {
                runnable.run();
            } catch (Throwable t) {
                xl.a_2.a(t);
            }
        }
    }

    public static final class HandlerWorker extends e_2.b_2 {
        public final Handler handler;
        public final boolean async;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public ml.b_2 c(Runnable run, long delay, TimeUnit unit) {
            pl.b_2 emptyDisposable = pl.b_2.INSTANCE;

            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // A disposed worker schedules nothing and returns the shared empty disposable.
            if (disposed) {
                return emptyDisposable;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return emptyDisposable;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before the messages are removed, so a c call racing with this one
            // sees disposed and removes its own message.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean e() {
            return disposed;
        }
    }
}
