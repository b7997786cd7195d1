// Stands in for RxJava 2's CompositeDisposable under a renamed name (disposables.DisposableBag); see vk.a_2.
package disposables;

public class DisposableBag extends rxutils.DisposableBag {
    public DisposableBag() {
    }

    public DisposableBag(int unused) {
    }
}
