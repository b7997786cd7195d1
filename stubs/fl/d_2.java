// Stands in for RxJava 2's SingleObserveOn (R8-renamed fl.d_2): results are delivered on the scheduler.
package fl;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class d_2<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final io.reactivex.Scheduler arg;

    public d_2(m_2<T> source, io.reactivex.Scheduler arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).observeOn(arg).subscribe(observer);
    }
}
