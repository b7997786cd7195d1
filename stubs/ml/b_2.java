// Stands in for RxJava 3's Disposable (R8-renamed ml.b_2): e() = isDisposed.
package ml;

public interface b_2 extends io.reactivex.rxjava3.disposables.Disposable {
    boolean e();

    @Override
    default boolean isDisposed() {
        return e();
    }
}
