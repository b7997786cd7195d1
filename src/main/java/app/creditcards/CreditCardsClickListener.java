/*
 * Handles taps on the card screen's payment options and retry button, with the mode fixed at
 * construction choosing the action. It updates the activity's default-payment marks and asks the
 * view model to save the default payment type or reload the cards. The activity's viewModel must
 * be set before any click; when it is null, the listener calls Checks.throwUninitializedProperty
 * and throws instead of continuing.
 */
package app.creditcards;

import android.view.View;

import com.garritra.models.PaymentType;
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity;

import runtime.Checks;

// Mode 0 selects the e-wallet, mode 1 selects STC Pay, any other mode reloads the cards.
public final class CreditCardsClickListener implements View.OnClickListener {
    public final ProfileCreditCardsActivity activity;
    public final int mode;

    public CreditCardsClickListener(ProfileCreditCardsActivity profileCreditCardsActivity, int i) {
        this.mode = i;
        this.activity = profileCreditCardsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // The chosen option is marked and the other is cleared before saving, so only one default
        // shows at a time.
        if (i == 0) {
            Checks.checkNotNullParameter(activity, "this$0");
            activity.setEwalletDefault(true);
            activity.setStcPayDefault(false);
            ProfileCreditCardsViewModel profileCreditCardsViewModel = activity.viewModel;
            if (profileCreditCardsViewModel != null) {
                profileCreditCardsViewModel.setDefaultPayment(profileCreditCardsViewModel.profile.d(), null, PaymentType.EWALLET);
                // Only the e-wallet path turns loading on; the profile observer in
                // CreditCardsObserver checks isLoading before marking the e-wallet again.
                activity.loadingController.setLoading(true);
                return;
            }
            Checks.throwUninitializedProperty("viewModel");
            // throw null runs only if throwUninitializedProperty returns, and then raises a
            // NullPointerException, so execution never goes on with a null view model.
            throw null;
        } else if (i == 1) {
            Checks.checkNotNullParameter(activity, "this$0");
            activity.setStcPayDefault(true);
            activity.setEwalletDefault(false);
            ProfileCreditCardsViewModel profileCreditCardsViewModel2 = activity.viewModel;
            if (profileCreditCardsViewModel2 != null) {
                profileCreditCardsViewModel2.setDefaultPayment(profileCreditCardsViewModel2.profile.d(), null, PaymentType.STC_PAY);
            } else {
                Checks.throwUninitializedProperty("viewModel");
                throw null;
            }
        } else {
            // Every other mode reloads the cards, including mode 2, which CreditCardsObserver
            // attaches to the error view's retry button.
            Checks.checkNotNullParameter(activity, "this$0");
            ProfileCreditCardsViewModel profileCreditCardsViewModel3 = activity.viewModel;
            if (profileCreditCardsViewModel3 != null) {
                profileCreditCardsViewModel3.loadCreditCards();
            } else {
                Checks.throwUninitializedProperty("viewModel");
                throw null;
            }
        }
    }
}
