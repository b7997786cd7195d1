package app.rx.disposables;

/** A view model's running subscriptions, stopped together (RxJava's CompositeDisposable). */
public class DisposableBag extends disposables.DisposableBag {
}
