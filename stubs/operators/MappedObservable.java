// Stands in for RxJava 2's SingleMap under a renamed name (operators.MappedObservable).
package operators;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import tk.m_2;

public class MappedObservable<T, R> extends tk.PaymentObservable<R> {
    private final m_2<T> source;
    private final io.reactivex.functions.Function<? super T, ? extends R> arg;

    public MappedObservable(m_2<T> source, io.reactivex.functions.Function<? super T, ? extends R> arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        Single.wrap(source).map(arg).subscribe(observer);
    }

    /** compose under the name its callers use. */
    public final tk.PaymentObservable<R> map(tk.n_2<?, ?> transformer) {
        return compose(transformer);
    }
}
