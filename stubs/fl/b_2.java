// Stands in for RxJava 2's SingleDoOnError (R8-renamed fl.b_2): the consumer sees the error, then it goes on downstream.
package fl;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class b_2<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final io.reactivex.functions.Consumer<? super Throwable> arg;

    public b_2(m_2<T> source, io.reactivex.functions.Consumer<? super Throwable> arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).doOnError(arg).subscribe(observer);
    }
}
