// Stands in for RxJava 2's Observable.interval under a renamed holder; hands on to RxJava 2.
package stream;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class EventStream {
    private EventStream() {
    }

    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        return Observable.interval(initialDelay, period, unit, scheduler);
    }
}
