package app.coroutines.handling;

import kotlin.coroutines.CoroutineContext;

/**
 * Last stop for a coroutine failure no handler in its context took: the current thread's uncaught
 * exception handler gets it.
 */
public final class DefaultExceptionHandler {
    private DefaultExceptionHandler() {
    }

    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }
}
