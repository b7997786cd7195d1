package dispatch;

/**
 * Receives uncaught exceptions; TaskDispatcher ignores anything a listener throws.
 */
public interface UncaughtExceptionListener {
    /**
     * Called with an uncaught exception and the thread that threw it.
     * @param thread The thread that threw the exception
     * @param throwable The throwable that was thrown at point of exception
     */
    void onUncaughtException(Thread thread, Throwable throwable);
}
