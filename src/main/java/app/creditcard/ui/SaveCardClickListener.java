/*
 * Handles a tap on the save button in one of two modes fixed at construction. In edit mode it
 * sends the existing card's id and the name field's text to editCreditCard, with
 * CreditCardViewModelCallback kinds 2, 3 and 4 as subscribe, success and error handlers. In add
 * mode it validates the four card fields, publishes each result to the view model's LiveData, and
 * requests the payment gateway only if none was marked invalid, with kinds 0 and 1 handling the
 * outcome. Each path that sends a request hides the keyboard first, sets loading, and adds the
 * subscription to the view model's disposables.
 */
package app.creditcard.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.garritra.R;
import com.garritra.models.CreditCard;
import com.garritra.models.CreditCardParams;
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity;
import com.garritra.widget.CopyPasteDisabledEditText;

import app.callbacks2.MultiHandler;
import app.callbacks2.PaymentMapper;
import app.ui.FlowableSubscribeTransformer;
import app.ui.ViewHelper;
import intrinsics.Checks;

public final class SaveCardClickListener implements View.OnClickListener {

    public final CreditCardDetailsActivity activity;

    public final boolean isEdit;

    /**
     * isEdit picks the branch for every click and does not change for this listener's lifetime.
     */
    public SaveCardClickListener(boolean isEdit, CreditCardDetailsActivity activity) {
        this.isEdit = isEdit;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean edit = isEdit;
        CreditCardDetailsActivity activity = this.activity;
        Checks.checkNotNullParameter(activity, "this$0");
        if (edit) {
            CreditCardDetailsViewModel viewModel = activity.viewModel;
            if (viewModel == null) {
                Checks.throwUninitialized("viewModel");
                throw null;
            }
            CreditCard card = viewModel.creditCard;
            // With no card loaded in edit mode the click does nothing: no keyboard hiding, no
            // loading, no request.
            if (card != null) {
                int id = card.getId();

                AppCompatTextView appCompatTextView = (AppCompatTextView)activity.findCachedView(R.id.addBtn);
                Checks.checkNotNullExpressionValue(appCompatTextView, "addBtn");
                ViewHelper.hideKeyboard(appCompatTextView);
                CreditCardDetailsViewModel viewModel2 = activity.viewModel;
                if (viewModel2 == null) {
                    Checks.throwUninitialized("viewModel");
                    throw null;
                }
                String idString = String.valueOf(id);
                // String.valueOf turns a null text into the string "null", so the name passed on
                // is never a null reference.
                String editTextText = String.valueOf(((CopyPasteDisabledEditText)activity.findCachedView(R.id.name)).getText());
                Checks.checkNotNullParameter(idString, "id");
                Checks.checkNotNullParameter(editTextText, "name");

                // Loading is set before the chain is built, and the kind 2 callback sets it again
                // when the subscription starts.
                viewModel2.loading.setValue(Boolean.TRUE);
                // doOnError sits ahead of the mapping and subscribe, so on a failure the reporter
                // runs before the kind 4 handler sets authError or genericError.
                viewModel2.disposables.add(viewModel2.repository.createApi().editCreditCard(idString, editTextText).doOnError(MultiHandler.ERROR_REPORTER_20).flatMap(PaymentMapper.EDIT_CARD).compose(FlowableSubscribeTransformer.INSTANCE).doOnSubscribe(new CreditCardViewModelCallback(viewModel2, 2)).subscribe(new CreditCardViewModelCallback(viewModel2, 3), new CreditCardViewModelCallback(viewModel2, 4)));
            }

        } else {
            AppCompatTextView appCompatTextView = (AppCompatTextView)activity.findCachedView(R.id.addBtn);
            Checks.checkNotNullExpressionValue(appCompatTextView, "addBtn");
            ViewHelper.hideKeyboard(appCompatTextView);
            CreditCardDetailsViewModel viewModel = activity.viewModel;
            if(viewModel == null) {
                Checks.throwUninitialized("viewModel");
                throw null;
            } else {
                // The card params are built once and reused for all four checks, so every check
                // sees the same snapshot of the form.
                CreditCardParams creditCard = activity.buildCardParams();
                Checks.checkNotNullParameter(creditCard, "creditCard");
                creditCard.getName();
                // Each result is written to its LiveData first, and the condition below reads the
                // values back from there.
                viewModel.cardNumberValid.setValue(viewModel.validateNumber(creditCard.getNumber()));
                viewModel.expiryMonthValid.setValue(viewModel.validateExpiry(creditCard.getExpiryMonth()));
                viewModel.expiryYearValid.setValue(viewModel.validateExpiry(creditCard.getExpiryYear()));
                viewModel.securityCodeValid.setValue(viewModel.validateSecurityCode(creditCard.getSecurityCode()));
                // only a field explicitly marked invalid blocks the request
                if (!Checks.areEqual(viewModel.cardNumberValid.getValue(), Boolean.FALSE) && !Checks.areEqual(viewModel.expiryMonthValid.getValue(), Boolean.FALSE) && !Checks.areEqual(viewModel.expiryYearValid.getValue(), Boolean.FALSE) && !Checks.areEqual(viewModel.securityCodeValid.getValue(), Boolean.FALSE)) {
                    // The gateway chain has no subscribe callback, so this line is the only place
                    // loading turns on in add mode.
                    viewModel.loading.setValue(Boolean.TRUE);
                    // On success kind 0 stores the gateway in gatewayData; on failure kind 1 sets
                    // authError or genericError.
                    viewModel.disposables.add(viewModel.repository.createApi().getPaymentGateway().doOnError(MultiHandler.ERROR_REPORTER_19).flatMap(PaymentMapper.GATEWAY).compose(FlowableSubscribeTransformer.INSTANCE).subscribe(new CreditCardViewModelCallback(viewModel, 0), new CreditCardViewModelCallback(viewModel, 1))
                    );
                }
            }
        }
    }
}
