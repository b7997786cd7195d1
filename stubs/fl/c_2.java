// Stands in for RxJava 2's SingleMap (R8-renamed fl.c_2).
package fl;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class c_2<T, R> extends tk.PaymentObservable<R> {
    private final m_2<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends R> arg;

    public c_2(m_2<T> source, io.reactivex.functions.Function<? super T, ? extends R> arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        Single.wrap(source).map(arg).subscribe(observer);
    }
}
