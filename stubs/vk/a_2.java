// Stands in for RxJava 2's CompositeDisposable (R8-renamed vk.a_2), handing on to
// io.reactivex.disposables.CompositeDisposable: b = add, c = clear. The root of the app's
// DisposableBag types.
package vk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class a_2 implements b_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public a_2() {
    }

    /** The int is the R8 constructor marker the callers pass; it has no effect. */
    public a_2(int unused) {
    }

    public final boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    public final boolean b(Disposable disposable) {
        return add(disposable);
    }

    public final void clear() {
        disposables.clear();
    }

    public final void c() {
        clear();
    }

    public final int size() {
        return disposables.size();
    }

    @Override
    public final void dispose() {
        disposables.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return disposables.isDisposed();
    }
}
