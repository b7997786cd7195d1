/*
 * A Single that builds a new chain on each subscription: the source, wrapped as a Single, with the
 * fallback function applied to its error.
 */
package app.rx.operators;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import tk.m_2;

/** On the source's error, the stream the fallback makes of it takes over (RxJava's onErrorResumeNext). */
public class FallbackSingle<T> extends tk.PaymentObservable<T> {
    private final m_2<T> source;
    private final Function<? super Throwable, ? extends SingleSource<? extends T>> fallback;

    public FallbackSingle(m_2<T> source, Function<? super Throwable, ? extends SingleSource<? extends T>> fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // Each subscriber gets its own subscription to the source, and the fallback is called for
        // each error.
        Single.wrap(source).onErrorResumeNext(fallback).subscribe(observer);
    }
}
