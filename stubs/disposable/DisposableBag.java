// Stands in for RxJava 2's CompositeDisposable under a renamed name (disposable.DisposableBag); see vk.a_2.
package disposable;

public class DisposableBag extends rx.DisposableBag {
    public DisposableBag() {
    }

    public DisposableBag(int unused) {
    }
}
