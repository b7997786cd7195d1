package app.creditcards;

import androidx.lifecycle.r_2;

import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity;

public final class CreditCardsObserverBinder {
    // Registers a mode-specific observer of the activity on the given live data.
    public static void observe(ProfileCreditCardsActivity profileCreditCardsActivity, int i, r_2 liveData, ProfileCreditCardsActivity profileCreditCardsActivity2) {
        CreditCardsObserver creditCardsObserver = new CreditCardsObserver(profileCreditCardsActivity, i);
        // The first activity is the one the observer acts on; only the second is handed to e, so
        // the two may be different objects.
        liveData.e(profileCreditCardsActivity2, creditCardsObserver);
    }
}
