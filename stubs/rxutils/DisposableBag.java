// Stands in for RxJava 2's CompositeDisposable under a renamed name (rxutils.DisposableBag); see vk.a_2.
package rxutils;

public class DisposableBag extends disposal.DisposableBag {
    public DisposableBag() {
    }

    public DisposableBag(int unused) {
    }
}
