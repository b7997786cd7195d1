// Stands in for RxJava 2's Single under the name GarritraAPI's methods return (tk.PaymentObservable).
// It is the bottom of the app's Single types (tk.k_2 <- reactive.PaymentObservable <-
// payments.PaymentObservable <- this), so every Single the app makes is each of them.
package tk;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public abstract class PaymentObservable<T> extends payments.PaymentObservable<T> {

    /** Any io.reactivex Single source seen as this type. */
    static final class From<T> extends PaymentObservable<T> {
        private final SingleSource<T> source;

        From(SingleSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super T> observer) {
            source.subscribe(observer);
        }
    }
}
