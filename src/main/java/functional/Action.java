package functional;

@FunctionalInterface
public interface Action {
    /**
     * Work with no input and no result; like Runnable, but run may throw any Throwable.
     */
    void run() throws Throwable;
}
