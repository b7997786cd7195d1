// Stands in for RxJava 2's Completable (R8-renamed tk.a_2); each operator hands on to
// io.reactivex.Completable. b = compose, c = doOnError, d = doOnLifecycle, e = subscribe(onComplete, onError).
package tk;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.Objects;

public abstract class a_2 implements c_2 {

    protected abstract void subscribeActual(CompletableObserver observer);

    @Override
    public final void subscribe(CompletableObserver observer) {
        Objects.requireNonNull(observer, "observer is null");
        // Unlike RxJava's Completable, this stub skips the RxJavaPlugins onSubscribe hook and does
        // not report the caught failure to RxJavaPlugins.onError before rethrowing it as a
        // NullPointerException.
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

    /** This source as an io.reactivex.Completable. */
    public final io.reactivex.Completable toCompletable() {
        return io.reactivex.Completable.wrap(this);
    }

    /** Any Completable source as the app's Completable type. */
    public static Completable wrap(CompletableSource source) {
        // A null source is accepted here and fails only when subscribed, whereas RxJava's wrap
        // throws at once; no onAssembly hook is applied.
        if (source instanceof Completable) {
            return (Completable) source;
        }
        return new Completable.From(source);
    }

    public final Completable b(d_2 transformer) {
        return wrap(transformer.a(this));
    }

    public final Completable compose(d_2 transformer) {
        return b(transformer);
    }

    public final Completable c(Consumer<? super Throwable> onError) {
        return wrap(toCompletable().doOnError(onError));
    }

    /** doOnLifecycle: onSubscribe, onError, onComplete, onTerminate, onAfterTerminate, onDispose. */
    public final Completable d(Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError,
            Action onComplete, Action onTerminate, Action onAfterTerminate, Action onDispose) {
        io.reactivex.Completable c = toCompletable()
                .doOnSubscribe(onSubscribe)
                .doOnError(onError)
                .doOnComplete(onComplete)
                .doOnTerminate(onTerminate)
                .doAfterTerminate(onAfterTerminate)
                .doOnDispose(onDispose);
        return wrap(c);
    }

    /** doOnError under the name some callers use. */
    public final Completable map(Consumer<? super Throwable> onError) {
        return c(onError);
    }

    public final Completable subscribeFull(Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError,
            Action onComplete, Action onTerminate, Action onAfterTerminate, Action onDispose) {
        return d(onSubscribe, onError, onComplete, onTerminate, onAfterTerminate, onDispose);
    }

    public final Disposable e(Action onComplete, Consumer<? super Throwable> onError) {
        return toCompletable().subscribe(onComplete, onError);
    }

    public final Disposable subscribe(Action onComplete, Consumer<? super Throwable> onError) {
        return e(onComplete, onError);
    }

    public final Completable subscribeOn(Scheduler scheduler) {
        return wrap(toCompletable().subscribeOn(scheduler));
    }

    public final Completable observeOn(Scheduler scheduler) {
        return wrap(toCompletable().observeOn(scheduler));
    }
}
