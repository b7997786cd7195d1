// Stands in for RxJava 2's CompletableSubscribeOn: subscription happens on the scheduler (R8-renamed cl.d_2).
package cl;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import tk.c_2;

public class d_2 extends tk.Completable {
    private final c_2 source;
    private final Scheduler scheduler;

    public d_2(c_2 source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.wrap(source).subscribeOn(scheduler).subscribe(observer);
    }
}
