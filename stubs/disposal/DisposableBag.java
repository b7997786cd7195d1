// Stands in for RxJava 2's CompositeDisposable under a renamed name (disposal.DisposableBag); see vk.a_2.
package disposal;

public class DisposableBag extends disposable.DisposableBag {
    public DisposableBag() {
    }

    public DisposableBag(int unused) {
    }
}
