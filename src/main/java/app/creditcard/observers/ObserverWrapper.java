/*
 * Builds an ErrorDetailLogger from the holder and index, then returns a ChainedObservable that
 * pairs the delegate with it. A null delegate throws NullPointerException after the logger is
 * built.
 */
package app.creditcard.observers;

import java.util.Objects;

import payments.PaymentObservable;
import reactive.ChainedObservable;
import reflection2.GenericHolder;

public final class ObserverWrapper {
    public static PaymentObservable wrap(
            GenericHolder holder,
            int index,
            PaymentObservable delegate) {

        ErrorDetailLogger logger = new ErrorDetailLogger(holder, index);
        Objects.requireNonNull(delegate);
        return new ChainedObservable<>(delegate, logger);
    }
}
