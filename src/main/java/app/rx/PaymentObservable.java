package app.rx;

/** The app's one-value stream type as the profile screen names it; every Single the app makes is one. */
public abstract class PaymentObservable<T> extends reactive.PaymentObservable<T> {
}
