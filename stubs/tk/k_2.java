// Stands in for RxJava 2's Single (R8-renamed tk.k_2), the root of the app's Single types; each
// operator hands on to io.reactivex.Single. a = subscribe, b = compose, c = doFinally,
// d = doOnError, e = map, f = subscribe(onSuccess, onError); the other
// methods carry RxJava's own names.
package tk;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.Objects;

public abstract class k_2<T> implements m_2<T> {

    protected abstract void subscribeActual(SingleObserver<? super T> observer);

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        // Unlike RxJava's Single, this stub skips the RxJavaPlugins onSubscribe hook and the
        // onError report before the caught failure is rethrown as a NullPointerException.
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public final void a(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    public final void subscribeObserver(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** This source as an io.reactivex.Single. */
    public final Single<T> toSingle() {
        return Single.wrap(this);
    }

    /** Any Single source as the app's Single type. */
    @SuppressWarnings("unchecked")
    public static <T> PaymentObservable<T> wrap(SingleSource<T> source) {
        // A null source is accepted and fails only when subscribed, whereas RxJava's wrap throws
        // at once; no onAssembly hook is applied.
        if (source instanceof PaymentObservable) {
            return (PaymentObservable<T>) source;
        }
        return new PaymentObservable.From<>(source);
    }

    public final Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        bl.d_2<T> observer = new bl.d_2<>(onSuccess, onError);
        subscribe(observer);
        return observer;
    }

    public final Disposable f(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    @SuppressWarnings("unchecked")
    public final PaymentObservable<T> compose(n_2<?, ?> transformer) {
        // This keeps T by an unchecked cast, whereas RxJava's compose yields the transformer's
        // output type R.
        return wrap((m_2<T>) ((n_2<T, ?>) transformer).a(this));
    }

    public final PaymentObservable<T> b(n_2<?, ?> transformer) {
        return compose(transformer);
    }

    public final <R> PaymentObservable<R> flatMap(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return wrap(toSingle().flatMap(mapper));
    }

    public final <R> PaymentObservable<R> map(Function<? super T, ? extends R> mapper) {
        return wrap(toSingle().map(mapper));
    }

    public final <R> PaymentObservable<R> e(Function<? super T, ? extends R> mapper) {
        return map(mapper);
    }

    public final PaymentObservable<T> c(Action onFinally) {
        return wrap(toSingle().doFinally(onFinally));
    }

    public final PaymentObservable<T> d(Consumer<? super Throwable> onError) {
        return wrap(toSingle().doOnError(onError));
    }

    public final PaymentObservable<T> doOnError(Consumer<? super Throwable> onError) {
        return d(onError);
    }

    public final PaymentObservable<T> doFinally(Action onFinally) {
        return c(onFinally);
    }

    public final PaymentObservable<T> doOnSubscribe(Consumer<? super Disposable> onSubscribe) {
        return wrap(toSingle().doOnSubscribe(onSubscribe));
    }

    public final PaymentObservable<T> onErrorResumeNext(Function<? super Throwable, ? extends SingleSource<? extends T>> resume) {
        return wrap(toSingle().onErrorResumeNext(resume));
    }

    public final PaymentObservable<T> onErrorReturnItem(T item) {
        return wrap(toSingle().onErrorReturnItem(item));
    }

    public final PaymentObservable<T> doOnSuccess(Consumer<? super T> onSuccess) {
        return wrap(toSingle().doOnSuccess(onSuccess));
    }

    public final PaymentObservable<T> subscribeOn(Scheduler scheduler) {
        return wrap(toSingle().subscribeOn(scheduler));
    }

    public final PaymentObservable<T> observeOn(Scheduler scheduler) {
        return wrap(toSingle().observeOn(scheduler));
    }
}
