package app.coroutines.handling;

import app.coroutines.ExecutionContext;

/** The last resort for a coroutine failure nobody handled: the current thread's uncaught-exception handler. */
public final class DefaultExceptionHandler {
    private DefaultExceptionHandler() {
    }

    public static void handle(ExecutionContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }
}
