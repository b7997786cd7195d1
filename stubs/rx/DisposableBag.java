// Stands in for RxJava 2's CompositeDisposable under a renamed name (rx.DisposableBag); see vk.a_2.
package rx;

public class DisposableBag extends vk.DisposableBag {
    public DisposableBag() {
    }

    public DisposableBag(int unused) {
    }
}
