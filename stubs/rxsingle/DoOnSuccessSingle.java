// Stands in for RxJava 2's SingleDoOnSuccess under a renamed name (rxsingle.DoOnSuccessSingle); DoOnSuccessObserver is its observer.
package rxsingle;

import io.reactivex.SingleObserver;
import tk.m_2;

public class DoOnSuccessSingle<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final io.reactivex.functions.Consumer<? super T> arg;

    public DoOnSuccessSingle(m_2<T> source, io.reactivex.functions.Consumer<? super T> arg) {
        this.source = source;
        this.arg = arg;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver<>(observer, arg));
    }

    public static class DoOnSuccessObserver<T> implements SingleObserver<T> {
        private final SingleObserver<? super T> downstream;
        private final io.reactivex.functions.Consumer<? super T> onSuccess;

        public DoOnSuccessObserver(SingleObserver<? super T> downstream, io.reactivex.functions.Consumer<? super T> onSuccess) {
            this.downstream = downstream;
            this.onSuccess = onSuccess;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                onSuccess.accept(value);
            } catch (Throwable ex) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }
    }
}
