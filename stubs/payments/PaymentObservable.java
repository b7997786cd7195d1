// Stands in for RxJava 2's Single under a renamed name (payments.PaymentObservable); see tk.k_2.
package payments;

public abstract class PaymentObservable<T> extends reactive.PaymentObservable<T> {
}
