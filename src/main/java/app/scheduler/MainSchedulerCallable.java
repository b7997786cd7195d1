/*
 * Returns the shared HandlerScheduler from AndroidSchedulers.MainHolder, whose first access
 * creates it on the main looper.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import ll.e_2;

/**
 * Supplies the main-thread scheduler.
 */
public final class MainSchedulerCallable implements Callable<e_2> {
    public static final MainSchedulerCallable INSTANCE = new MainSchedulerCallable();

    @Override public e_2 call() {
        return AndroidSchedulers.MainHolder.scheduler;
    }
}
