/*
 * Turns clicks on the e-wallet transactions activity into one of three actions chosen by actionId
 * at construction: 0 opens the card screen in add-money mode, 1 calls the activity's onNavigate(2,
 * null), and any other value closes the activity.
 */
package app.ui.ewallet;

import android.content.Intent;
import android.view.View;

import app.callbacks.CheckoutViewModel;
import com.garritra.ui.creditCard.CreditCardsActivity;
import com.garritra.ui.ewallet.EwalletTransactionsActivity;
import runtime.Checks;

public final class EwalletClickListener implements View.OnClickListener {

    public final EwalletTransactionsActivity activity;
    public final int actionId;

    public EwalletClickListener(EwalletTransactionsActivity ewalletTransactionsActivity, int i2) {
        this.actionId = i2;
        this.activity = ewalletTransactionsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                Checks.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, (Class<?>) CreditCardsActivity.class);
                intent.putExtra("IS_ADD_MONEY_SELECTED", true);
                CheckoutViewModel vm = activity.viewModel;
                if (vm != null) {
                    intent.putExtra("IS_STC_PAY_ENABLED", vm.cardsLoaded.d());
                    // Request code 174 is the value the activity has to match in its result
                    // callback to recognise the return from the card screen.
                    activity.startActivityForResult(intent, 174);
                    return;
                } else {
                    // Reached only when the activity's viewModel was never set, so no screen is
                    // launched.
                    Checks.throwUninitialized("viewModel");
                    throw null;
                }
            }
            case 1: {
                Checks.checkNotNullParameter(activity, "this$0");
                activity.onNavigate(2, null);
                return;
            }
            default: {
                Checks.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }
}
