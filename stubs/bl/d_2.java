// Stands in for RxJava 2's ConsumerSingleObserver (R8-renamed bl.d_2): hands the value or the error
// to its consumers and is the Disposable of the subscription. The root of the app's CallbackObservers.
package bl;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Unlike RxJava's ConsumerSingleObserver, this class does not implement
 * LambdaConsumerIntrospection, so it never reports whether a custom error consumer was given.
 */
public class d_2<T> implements SingleObserver<T>, disposables.Disposable, disposables.PendingDisposable {
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final Consumer<? super T> onSuccess;
    private final Consumer<? super Throwable> onError;

    public d_2(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onSuccess(T value) {
        upstream.lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable error) {
        upstream.lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(error);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(error, ex));
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
