// Stands in for AndroidX concurrent-futures ResolvableFuture under its shrunk name (the library is
// not on the compile class path): a = addListener, k = setException; the state lives in field a.
package a2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class c_2<V> extends a_2<V> {
    private final List<Object[]> listeners = new ArrayList<>();

    public c_2() {
    }

    /**
     * A null listener or executor is accepted here, unlike AndroidX, which throws
     * NullPointerException at once.
     */
    public void a(Runnable listener, Executor executor) {
        synchronized (this) {
            if (a == null) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    private boolean complete(Object state) {
        List<Object[]> toRun;
        synchronized (this) {
            if (a != null) {
                return false;
            }
            a = state;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // An executor or listener that throws ends this loop and reaches the caller, while
        // AndroidX logs the RuntimeException and runs the remaining listeners.
        for (Object[] l : toRun) {
            ((Executor) l[1]).execute((Runnable) l[0]);
        }
        return true;
    }

    public boolean k(Throwable error) {
        return complete(new a_2.Failure(error));
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new a_2.c_2(mayInterruptIfRunning));
    }

    public boolean isDone() {
        return a != null;
    }

    public V get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (a == null) {
                wait();
            }
        }
        return result();
    }

    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (a == null) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return result();
    }

    @SuppressWarnings("unchecked")
    private V result() throws ExecutionException {
        Object state = a;
        if (state instanceof a_2.c_2) {
            throw new CancellationException("Task was cancelled.");
        }
        if (state instanceof a_2.Failure) {
            throw new ExecutionException(((a_2.Failure) state).exception);
        }
        return (V) state;
    }
}
