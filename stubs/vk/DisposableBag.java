// Stands in for RxJava 2's CompositeDisposable under a renamed name (vk.DisposableBag); see vk.a_2.
package vk;

public class DisposableBag extends vk.a_2 {
    public DisposableBag() {
    }

    public DisposableBag(int unused) {
    }
}
