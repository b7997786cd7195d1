/*
 * Registers a CreditCardDetailsObserver of the given kind on a LiveData, tied to the lifecycle of
 * activity2 while the observer acts on activity.
 */
package app.creditcard.ui;

import androidx.lifecycle.LiveData;

import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity;

public final class CreditCardObservers {

    public CreditCardObservers() {
    }


    public static void observe(final CreditCardDetailsActivity activity, final int kind, LiveData event, CreditCardDetailsActivity activity2) {
        event.observe(activity2, new CreditCardDetailsObserver(activity, kind));
    }

}
