// Stands in for RxJava 2's CompletableDisposeOn: dispose runs on the scheduler (R8-renamed cl.a_2).
package cl;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import tk.c_2;

public class a_2 extends tk.Completable {
    private final c_2 source;
    private final Scheduler scheduler;

    public a_2(c_2 source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.wrap(source).unsubscribeOn(scheduler).subscribe(observer);
    }
}
