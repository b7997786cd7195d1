// Stands in for RxJava 2's Disposable under a renamed name (disposables.Disposable).
package disposables;

public interface Disposable extends vk.b_2 {
}
