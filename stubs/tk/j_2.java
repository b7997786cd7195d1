// Stands in for RxJava 2's Scheduler (R8-renamed tk.j_2): an io.reactivex.Scheduler handing its work to a real one.
package tk;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

public class j_2 extends Scheduler {
    private final Scheduler delegate;

    public j_2(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return delegate.scheduleDirect(run, delay, unit);
    }
}
