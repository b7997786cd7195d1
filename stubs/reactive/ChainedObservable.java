// Stands in for RxJava 2's SingleDoOnError under a renamed name (reactive.ChainedObservable).
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class ChainedObservable<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final io.reactivex.functions.Consumer<? super Throwable> arg;

    public ChainedObservable(m_2<T> source, io.reactivex.functions.Consumer<? super Throwable> arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).doOnError(arg).subscribe(observer);
    }
}
