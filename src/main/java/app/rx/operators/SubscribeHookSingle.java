package app.rx.operators;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.plugins.RxJavaPlugins;
import tk.m_2;

/**
 * The source with an action run once when it ends: after success or error is passed on, or on disposal
 * (RxJava's doFinally). The cart's callers give it the completion callbacks that clear their loading flags.
 */
public class SubscribeHookSingle<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final Action onFinally;

    public SubscribeHookSingle(m_2<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new HookObserver<>(observer, onFinally));
    }

    /** Passes everything on, then runs the action once. */
    public static class HookObserver<T> implements SingleObserver<T>, Disposable {
        private final SingleObserver<? super T> downstream;
        private final Action onFinally;
        private final AtomicBoolean ran = new AtomicBoolean();
        private Disposable upstream;

        public HookObserver(SingleObserver<? super T> downstream, Action onFinally) {
            this.downstream = downstream;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
            runFinally();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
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
            if (!ran.compareAndSet(false, true)) return;
            try {
                onFinally.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
        }
    }
}
