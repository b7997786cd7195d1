package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// Collects a view model's running subscriptions so that onCleared can stop them all at once.
// After dispose, anything added is disposed straight away.
class DisposableBag {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }
}
