// Stands in for RxJava 2's Disposable under a renamed name (disposables.PendingDisposable).
package disposables;

public interface PendingDisposable extends vk.b_2 {
}
