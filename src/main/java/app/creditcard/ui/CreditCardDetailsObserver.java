/*
 * Routes each value that the card details screen's LiveData emits to one UI reaction, chosen by
 * the fixed kind given at construction. One branch turns a payment gateway value into a card
 * tokenisation request on a freshly built checkout client. The others enable or disable the add
 * button, toggle the progress bar, show error dialogs or per-field error texts, hand a saved card
 * back to the activity, or leave for the main screen. Branches reach views through the activity's
 * findCachedView, and several read its viewModel, which throws as uninitialized if it is still
 * null when a value arrives.
 */
package app.creditcard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.garvatro.android_sdk.CheckoutAPIClient;
import com.garvatro.android_sdk.Request.CardTokenisationRequest;
import com.garvatro.android_sdk.Utils.Environment;
import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.models.CreditCard;
import com.garritra.models.CreditCardParams;
import com.garritra.models.PaymentGateway;
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity;
import com.garritra.ui.home.MainActivity;

import app.config.PaymentConfig;
import app.listeners.DialogHelper;
import app.ui.ViewHelper;
import app.util.text.StringUtils;
import intrinsics.Checks;

/**
 * Implements the raw Observer type, so onChanged receives Object and each branch casts it to the
 * type it expects; a value of another type fails with ClassCastException.
 */
public final class CreditCardDetailsObserver implements Observer {

    // selects which of the activity's observed values this instance handles
    public final int kind;

    /**
     * Every branch acts on this activity: its cached views, string resources, view model and
     * checkout client.
     */
    public final CreditCardDetailsActivity activity;

    /**
     * The switch has only a default arm, so every kind, listed or not, just stores the activity;
     * an unlisted kind later falls to onChanged's default branch.
     */
    public CreditCardDetailsObserver(CreditCardDetailsActivity activity, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void onChanged(Object value) {
        int kind2 = this.kind;
        // Shared by the error dialogs in kinds 3 and 9; kind 3 swaps it for the update message
        // when the view model is in edit mode.
        int defaultError = R.string.error_add_credit_card;

        switch (kind2) {
            case 0:
                // Kind 0: a payment gateway has arrived, so the card is tokenised with that
                // gateway's public key and the configured environment.
                PaymentGateway data = (PaymentGateway) value;
                Checks.checkNotNullParameter(activity, "this$0");

                String publicKey = data.getCheckoutPublicKey();
                PaymentConfig paymentConfig = PaymentConfig.INSTANCE;
                Environment environment = PaymentConfig.ENVIRONMENT;

                // A new client is built for each gateway value and stored on the activity,
                // replacing any earlier one; the token callback is attached before generateToken
                // so the token result has a listener.
                activity.checkoutClient = new CheckoutAPIClient(activity, publicKey, environment);
                CheckoutAPIClient client = activity.checkoutClient;
                client.setTokenListener(activity.tokenCallback);
                CreditCardParams card = activity.buildCardParams();

                CheckoutAPIClient checkoutClient = activity.checkoutClient;
                if (checkoutClient == null) {
                    Checks.throwUninitialized("mCheckoutAPIClient");
                    throw null;
                }
                // The number goes through two replace calls, spaces and then dashes to empty
                // strings, before it is put in the request; expiry month, year and code are passed
                // as buildCardParams returns them.
                String formattedCardNumber = StringUtils.replace(StringUtils.replace(card.getNumber(), " ", "", false, 4), "-", "", false, 4);
                String expiryMonth = card.getExpiryMonth();
                String expiryYear = card.getExpiryYear();
                String cvv = card.getSecurityCode();
                CardTokenisationRequest request = new CardTokenisationRequest(formattedCardNumber, "", expiryMonth, expiryYear, cvv);
                // The outcome of generateToken reaches the activity's token callback, not this
                // method, so this branch returns without touching any view.
                checkoutClient.generateToken(request);
                return;

            case 1:
                // Kind 1: the emitted Boolean is not read; the add button's state is recomputed
                // from the current form fields instead.
                Boolean valid = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.addBtn);

                CreditCardDetailsViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Checks.throwUninitialized("viewModel");
                    throw null;
                }
                CreditCardParams existedCard = activity.buildCardParams();
                // Enabled only when all four checks pass, with the year also checked by
                // validateExpiry. Because && short-circuits, an invalid number skips the later
                // validators.
                appCompatTextView.setEnabled(viewModel.validateNumber(existedCard.getNumber()) && viewModel.validateExpiry(existedCard.getExpiryMonth()) && viewModel.validateExpiry(existedCard.getExpiryYear()) && viewModel.validateSecurityCode(existedCard.getSecurityCode()));
                break;

            case 2:
                // Kind 2: while true the add button is disabled and the progress bar shown, so a
                // second request cannot be started; false reverses both. A null value would fail
                // on unboxing.
                Boolean isLoading = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) activity.findCachedView(R.id.addBtn);
                boolean isLoadingFinal = isLoading;
                appCompatTextView2.setEnabled(!isLoadingFinal);
                ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                Checks.checkNotNullExpressionValue(progressBar, "progressBar");
                if (isLoadingFinal) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                break;

            case 3:
                // Kind 3: the button and progress bar are reset whatever the value, and only true
                // opens a dialog.
                Boolean error = (Boolean) value;

                Checks.checkNotNullParameter(activity, "this$0");
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) activity.findCachedView(R.id.addBtn);

                appCompatTextView3.setEnabled(true);
                ProgressBar progressBar2 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                Checks.checkNotNullExpressionValue(progressBar2, "progressBar");
                progressBar2.setVisibility(View.GONE);
                Checks.checkNotNullExpressionValue(error, "it");
                if (error) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    CreditCardDetailsViewModel viewModel2 = activity.viewModel;
                    if (viewModel2 == null) {
                        Checks.throwUninitialized("viewModel");
                        throw null;
                    }
                    // Editing shows the update error and adding shows the add error, depending on
                    // isEdit at the moment the value arrives.
                    String messageFinal = activity.getString(viewModel2.isEdit ? R.string.error_update_credit_card : defaultError);
                    Checks.checkNotNullExpressionValue(messageFinal, "if (viewModel.isEdit) ge\u2026ard\n                    )");
                    DialogHelper.instance.showInfoDialog(activity, null, messageFinal, null);
                }
                break;

            case 4:
                // Kind 4: a saved card is handed to the activity, which finishes with it.
                CreditCard cardFinal = (CreditCard) value;

                Checks.checkNotNullParameter(activity, "this$0");
                activity.finishWithCard(cardFinal);
                break;

            case 5:
                // Kinds 5 to 8 share one pattern for the number, expiry month, expiry year and
                // security code inputs: true clears that field's error, false sets its invalid
                // message.
                Boolean valid2 = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                Checks.checkNotNullExpressionValue(valid2, "it");
                if (valid2) {
                    TextInputLayout textInputLayout = (TextInputLayout) activity.findCachedView(R.id.inputNumber);
                    Checks.checkNotNullExpressionValue(textInputLayout, "inputNumber");
                    textInputLayout.setError(null);
                } else {
                    TextInputLayout textInputLayout2 = (TextInputLayout) activity.findCachedView(R.id.inputNumber);
                    Checks.checkNotNullExpressionValue(textInputLayout2, "inputNumber");
                    String string = activity.getString(R.string.invalid_card_number);
                    Checks.checkNotNullExpressionValue(string, "getString(R.string.invalid_card_number)");
                    textInputLayout2.setError(string);
                }
                break;

            case 6:
                Boolean expiry = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                Checks.checkNotNullExpressionValue(expiry, "it");
                if (expiry) {
                    TextInputLayout textInputLayout3 = (TextInputLayout) activity.findCachedView(R.id.inputExpiryMonth);
                    Checks.checkNotNullExpressionValue(textInputLayout3, "inputExpiryMonth");
                    textInputLayout3.setError(null);
                } else {
                    TextInputLayout textInputLayout4 = (TextInputLayout) activity.findCachedView(R.id.inputExpiryMonth);
                    Checks.checkNotNullExpressionValue(textInputLayout4, "inputExpiryMonth");
                    String string2 = activity.getString(R.string.invalid_expiry_month);
                    Checks.checkNotNullExpressionValue(string2, "getString(R.string.invalid_expiry_month)");
                    textInputLayout4.setError(string2);
                }
                break;

            case 7:
                Boolean expiry2 = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                Checks.checkNotNullExpressionValue(expiry2, "it");
                if (expiry2) {
                    TextInputLayout textInputLayout5 = (TextInputLayout) activity.findCachedView(R.id.inputExpiryYear);
                    Checks.checkNotNullExpressionValue(textInputLayout5, "inputExpiryYear");
                    textInputLayout5.setError(null);
                } else {
                    TextInputLayout textInputLayout6 = (TextInputLayout) activity.findCachedView(R.id.inputExpiryYear);
                    Checks.checkNotNullExpressionValue(textInputLayout6, "inputExpiryYear");
                    String string3 = activity.getString(R.string.invalid_expiry_year);
                    Checks.checkNotNullExpressionValue(string3, "getString(R.string.invalid_expiry_year)");
                    textInputLayout6.setError(string3);
                }
                break;

            case 8:
                Boolean valid3 = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                Checks.checkNotNullExpressionValue(valid3, "it");
                if (valid3) {
                    TextInputLayout textInputLayout7 = (TextInputLayout) activity.findCachedView(R.id.inputSecurityCode);
                    Checks.checkNotNullExpressionValue(textInputLayout7, "inputSecurityCode");
                    textInputLayout7.setError(null);
                } else {
                    TextInputLayout textInputLayout8 = (TextInputLayout) activity.findCachedView(R.id.inputSecurityCode);
                    Checks.checkNotNullExpressionValue(textInputLayout8, "inputSecurityCode");
                    String string4 = activity.getString(R.string.invalid_cvv);
                    Checks.checkNotNullExpressionValue(string4, "getString(R.string.invalid_cvv)");
                    textInputLayout8.setError(string4);
                }
                break;

            case 9:
                // Kind 9: the same reset as kind 3, but the dialog always uses the add-card error,
                // whatever isEdit is.
                Boolean error2 = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                AppCompatTextView addBtn4 = (AppCompatTextView) activity.findCachedView(R.id.addBtn);
                addBtn4.setEnabled(true);
                ProgressBar progressBar3 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                Checks.checkNotNullExpressionValue(progressBar3, "progressBar");
                progressBar3.setVisibility(View.GONE);
                Checks.checkNotNullExpressionValue(error2, "it");
                if (error2) {
                    DialogHelper instance = DialogHelper.instance;
                    String string5 = activity.getString(defaultError);
                    Checks.checkNotNullExpressionValue(string5, "getString(R.string.error_add_credit_card)");
                    instance.showInfoDialog(activity, null, string5, null);
                }
                break;

            default:
                // Any other kind: the value is cast but never read, so any Boolean, null included,
                // leads away from the screen.
                Boolean finish = (Boolean) value;
                Checks.checkNotNullParameter(activity, "this$0");

                AppCompatTextView appCompatTextView5 = (AppCompatTextView) activity.findCachedView(R.id.addBtn);
                Checks.checkNotNullExpressionValue(appCompatTextView5, "addBtn");
                ViewHelper.hideKeyboard(appCompatTextView5);
                // Result code 0 is Activity.RESULT_CANCELED; it is set before finish so the caller
                // receives it, and MainActivity is then opened with FRAGMENT_INDEX 1.
                activity.setResult(0);
                activity.finish();
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("FRAGMENT_INDEX", 1));
                break;
        }
    }
}
