/*
 * Lets a holder of disposables drop one, reporting whether it did.
 */
package app.disposable;

public interface DisposableRemover {

    boolean remove(Disposable disposable);
}
