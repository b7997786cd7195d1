// Stands in for RxJava 2's CompletableObserveOn: completion is delivered on the scheduler (R8-renamed cl.b_2).
package cl;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import tk.c_2;

public class b_2 extends tk.Completable {
    private final c_2 source;
    private final Scheduler scheduler;

    public b_2(c_2 source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
