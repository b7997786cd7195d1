// Stands in for RxJava 2's SingleDoFinally under a renamed name (rxsingle.DoOnSuccessSingle);
// DoOnSuccessObserver is its observer: it hands the result on, then runs the given Action once
// (the app passes its "loading finished" callback).
package rxsingle;

import io.reactivex.SingleObserver;
import io.reactivex.functions.Action;
import tk.m_2;

public class DoOnSuccessSingle<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final Action onFinally;

    public DoOnSuccessSingle(m_2<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver<>(observer, onFinally));
    }

    public static class DoOnSuccessObserver<T> implements SingleObserver<T> {
        private final SingleObserver<? super T> downstream;
        private final Action onFinally;

        public DoOnSuccessObserver(SingleObserver<? super T> downstream, Action onFinally) {
            this.downstream = downstream;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Hands the upstream Disposable on unwrapped, so disposing never runs onFinally in
            // this stub, unlike RxJava's SingleDoFinally, which also runs its action once on
            // dispose.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
            runFinally();
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
            runFinally();
        }

        private void runFinally() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                io.reactivex.plugins.RxJavaPlugins.onError(ex);
            }
        }
    }
}
