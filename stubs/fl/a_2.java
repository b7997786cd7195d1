// Stands in for RxJava 2's SingleDoFinally (R8-renamed fl.a_2): runs the action once after success,
// error or dispose; a_3 is its observer.
package fl;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicBoolean;
import tk.m_2;

public class a_2<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final Action onFinally;

    public a_2(m_2<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new a_3<>(observer, onFinally));
    }

    public static class a_3<T> implements SingleObserver<T>, Disposable {
        private final SingleObserver<? super T> downstream;
        private final Action onFinally;
        private final AtomicBoolean done = new AtomicBoolean();
        private Disposable upstream;

        public a_3(SingleObserver<? super T> downstream, Action onFinally) {
            this.downstream = downstream;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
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

        @Override
        public void dispose() {
            upstream.dispose();
            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        private void runFinally() {
            if (done.compareAndSet(false, true)) {
                try {
                    onFinally.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
