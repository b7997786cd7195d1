/*
 * Creates a CreditCardsObserver from the activity and index, then registers it by calling e on the
 * given liveData with the owner.
 */
package app.creditcard.observers;

import androidx.lifecycle.r_2;

import com.garritra.ui.creditCard.CreditCardsActivity;

/**
 * Manages observer registration.
 */
public final class ObserverRegistrar {

    public static void observe(CreditCardsActivity activity, int index,
                               r_2 liveData,
                               CreditCardsActivity owner) {
        liveData.e(owner, new CreditCardsObserver(activity, index));
    }
}
