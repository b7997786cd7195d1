// Stands in for RxJava 2's SingleUnsubscribeOn (R8-renamed fl.f_2): dispose runs on the scheduler.
package fl;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class f_2<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final io.reactivex.Scheduler arg;

    public f_2(m_2<T> source, io.reactivex.Scheduler arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).unsubscribeOn(arg).subscribe(observer);
    }
}
