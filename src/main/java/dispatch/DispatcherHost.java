package dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Hands work to threads: the UI thread, for listener callbacks, and one shared background worker
 * thread, for queue passes and preference notifications.
 */
public interface DispatcherHost {

    /** Posts onto the main thread. */
    Lane uiThread = new Lane(Looper.getMainLooper());

    /** Posts onto the shared background worker thread. */
    Lane worker = new Lane(Lane.startThread("DispatcherHost-worker"));

    /** One thread that work can be posted to. */
    final class Lane {
        public final Handler handler;

        public Lane(Looper looper) {
            this.handler = new Handler(looper);
        }

        static Looper startThread(String name) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            return thread.getLooper();
        }
    }
}
