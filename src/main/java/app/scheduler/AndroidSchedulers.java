/*
 * Publishes MAIN, the main-looper scheduler, resolved once during class initialization through
 * MainSchedulerCallable from the lazily loaded MainHolder.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import ll.e_2;

public final class AndroidSchedulers {
    public static final class MainHolder {
        public static final e_2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }

    public static final e_2 MAIN;

    static {
        MainSchedulerCallable f = MainSchedulerCallable.INSTANCE;
        try {
            e_2 d = f.call();

            if (d == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            MAIN = d;
        } catch (Throwable ex) {
            // Any failure, including the null check above, goes through wl.c_2.b, and its result
            // is thrown, failing class initialization.
            throw wl.c_2.b(ex);
        }
    }
}
