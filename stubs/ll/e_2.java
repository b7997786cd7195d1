// Stands in for RxJava 3's Scheduler (R8-renamed ll.e_2): a() = createWorker, c = scheduleDirect;
// b_2 is its Worker (c = schedule, e() = isDisposed).
package ll;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.TimeUnit;

/**
 * Unlike RxJava's Scheduler and Worker, the delayed scheduleDirect and schedule are final here and
 * route through c, so subclasses override c instead.
 */
public abstract class e_2 extends Scheduler {

    public abstract b_2 a();

    @Override
    public final Worker createWorker() {
        return a();
    }

    public ml.b_2 c(Runnable run, long delay, TimeUnit unit) {
        Disposable d = super.scheduleDirect(run, delay, unit);
        return new ml.b_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean e() {
                return d.isDisposed();
            }
        };
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return c(run, delay, unit);
    }

    public abstract static class b_2 extends Worker {
        public abstract ml.b_2 c(Runnable run, long delay, TimeUnit unit);

        public abstract boolean e();

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            return c(run, delay, unit);
        }

        @Override
        public final boolean isDisposed() {
            return e();
        }
    }
}
