/*
 * A Disposable that runs its Runnable at most once, using the atomic reference as both the action
 * and the state, where null means disposed. Constructing it with null makes it disposed from the
 * start.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    public RunnableDisposable( Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet hands the runnable to exactly one caller even under concurrent dispose.
            // The get() check above only skips the write when it is already disposed.
            Runnable runnable = (Runnable) getAndSet(null);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder().append("RunnableDisposable(disposed=");
        boolean isDisposed = isDisposed();
        return append.append(isDisposed).append(", ").append(get()).append(")").toString();
    }
}
