// Stands in for RxJava 2's Single under a renamed name (payments.PaymentObservable); see tk.k_2. It sits
// below the app's own names for the type (app.rx.PaymentChainObservable, app.rx.PaymentObservable).
package payments;

public abstract class PaymentObservable<T> extends app.rx.PaymentChainObservable<T> {
}
