// Stands in for RxJava 2's Disposable (R8-renamed vk.b_2).
package vk;

public interface b_2 extends io.reactivex.disposables.Disposable {
}
