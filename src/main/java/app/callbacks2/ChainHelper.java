/*
 * Wraps the holder and code in a new ErrorBodyCapture and chains it after the source as a
 * ChainedObservable. A null source throws NullPointerException before any chain is built.
 */
package app.callbacks2;

import app.cart.ErrorBodyCapture;
import operators.ChainedObservable;
import reactive.PaymentObservable;
import reflection2.GenericHolder;

import java.util.Objects;

public final class ChainHelper {
    public static PaymentObservable withErrorCapture(GenericHolder holder, int code, PaymentObservable source) {
        ErrorBodyCapture errorBodyCapture = new ErrorBodyCapture(holder, code);
        Objects.requireNonNull(source);
        return new ChainedObservable<>(source, errorBodyCapture);
    }
}
