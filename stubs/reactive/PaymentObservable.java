// Stands in for RxJava 2's Single under a renamed name (reactive.PaymentObservable); see tk.k_2.
package reactive;

public abstract class PaymentObservable<T> extends tk.k_2<T> {
}
