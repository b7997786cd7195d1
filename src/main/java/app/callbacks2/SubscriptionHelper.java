/*
 * Subscribes the source to one CallbackObserver that combines the given CheckoutCallback with a
 * new ErrorCallback built from the view model, holder and code. The same observer is returned as
 * the Disposable for that subscription. A null source throws NullPointerException before anything
 * subscribes.
 */
package app.callbacks2;

import checkout.CheckoutCallback;
import checkout.CheckoutViewModel;
import checkout.ErrorCallback;
import disposables.Disposable;
import observers.CallbackObserver;
import reactive.PaymentObservable;
import reflection2.GenericHolder;

import java.util.Objects;

public final class SubscriptionHelper {
    public static Disposable subscribe(CheckoutViewModel viewModel, GenericHolder holder, int code, PaymentObservable source, CheckoutCallback callback) {
        ErrorCallback errorCallback = new ErrorCallback(viewModel, holder, code);
        Objects.requireNonNull(source);
        CallbackObserver observer = new CallbackObserver<>(callback, errorCallback);
        source.subscribe(observer);
        return observer;
    }
}
