// Stands in for RxJava 2's SingleSubscribeOn (R8-renamed fl.e_2): subscription happens on the scheduler.
package fl;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class e_2<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final io.reactivex.Scheduler arg;

    public e_2(m_2<T> source, io.reactivex.Scheduler arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).subscribeOn(arg).subscribe(observer);
    }
}
