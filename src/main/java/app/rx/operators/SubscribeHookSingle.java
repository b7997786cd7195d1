package app.rx.operators;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;
import tk.m_2;

/** The source with a consumer told of each subscription before anything else (RxJava's doOnSubscribe). */
public class SubscribeHookSingle<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final Consumer<? super Disposable> onSubscribe;

    public SubscribeHookSingle(m_2<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new HookObserver<>(observer, onSubscribe));
    }

    /** Calls the hook on subscription; if the hook throws, the subscription is cancelled and the error sent on. */
    public static class HookObserver<T> implements SingleObserver<T> {
        private final SingleObserver<? super T> downstream;
        private final Consumer<? super Disposable> onSubscribe;
        private boolean done;

        public HookObserver(SingleObserver<? super T> downstream, Consumer<? super Disposable> onSubscribe) {
            this.downstream = downstream;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                done = true;
                d.dispose();
                EmptyDisposable.error(e, downstream);
                return;
            }
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            if (!done) downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            if (!done) downstream.onError(e);
        }
    }
}
