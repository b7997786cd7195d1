package app.rx;

/** A one-value stream with a step chained on; every Single the app makes is one. */
public abstract class PaymentChainObservable<T> extends PaymentObservable<T> {
}
