/*
 * Reacts to value changes for CreditCardsActivity, with one instance per observed stream; the
 * constructor's index decides how onChanged reads and handles each value. The index fixes the
 * value's type: a card list for 0, Booleans for loading, error and finish signals, amount objects
 * for top-up limits, an Ewallet for 11, 3DS objects for 2 and 16, and an STC Pay result for 22.
 * Handlers change the activity's cached views, read and write its viewModel fields and its own
 * intent extras, show dialogs through DialogHelper, or start other screens for a result. The
 * loading handlers 19 to 21 hide or disable views that other handlers, such as 0, 11 and the false
 * branches of 20 and 21, make visible or enabled again.
 */
package app.creditcard.observers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.models.CreditCard;
import com.garritra.models.Ewallet;
import com.garritra.models.NewCreditCard;
import com.garritra.models.STCPayStatus;
import com.garritra.models.STCPayTopupResult;
import com.garritra.models.ThreeDSEwalletObject;
import com.garritra.models.ThreeDSEwalletPaymentObject;
import com.garritra.models.errors.AmountValueObject;
import com.garritra.ui.creditCard.CreditCardsActivity;
import com.garritra.ui.creditCard.STCPayVerificationCodeActivity;
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity;
import com.garritra.ui.webView.WebViewActivity;

import app.analytics2.AnalyticsTracker;
import collections.CollectionHelpers;
import app.listeners.DialogHelper;
import app.ui.ViewHelper;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the LiveData updates of {@link CreditCardsActivity}; the index selects which update is handled.
 */
public final class CreditCardsObserver implements Observer {

    /**
     * Selects the branch of onChanged. It must match the type of value the observed stream
     * delivers, or the cast in that branch throws ClassCastException.
     */
    public final int index;

    /**
     * The screen whose views, view model and intent the branches read or change.
     */
    public final CreditCardsActivity activity;

    /**
     * Runs exactly one branch of the switch per call and returns; no branch falls through into the
     * next.
     */
    @Override
    public void onChanged(Object obj) {
        // Negative indexes and indexes above 23 reach the default branch.
        switch (index) {
            case 0: {
                CreditCardsActivity activity = this.activity;
                List cardList = (List) obj;
                // The count is tracked before any other step, so an empty list that leads to the
                // add-card screen is still recorded, with size 0.
                AnalyticsTracker.INSTANCE.trackCreditCard(cardList.size());
                // The add-money panel is shown here only in add-money mode; otherwise its
                // visibility is left as it was.
                if (activity.isAddMoneySelected()) {
                    View addMoneyView = activity.findCachedView(R.id.addMoneyView);
                    addMoneyView.setVisibility(View.VISIBLE);
                }

                // Restores the title, add button and select button that the index-19 loading
                // handler hides.
                View view = (View) activity.findCachedView(R.id.cardTitle);
                view.setVisibility(View.VISIBLE);
                view = (View) activity.findCachedView(R.id.addCard);
                view.setVisibility(View.VISIBLE);
                view = (View) activity.findCachedView(R.id.selectButton);
                view.setVisibility(View.VISIBLE);
                // An empty list opens the add-card screen when no card is held (cancelling it
                // closes this screen). The early return leaves the list hidden; otherwise an
                // empty list is still shown.
                if (cardList.isEmpty()) {
                    if (activity.viewModel.creditCard.d() == null) {
                        Intent addCardIntent = new Intent((Context) activity, CreditCardDetailsActivity.class);
                        // 1241 is the request code that comes back to the activity with the
                        // add-card result.
                        activity.startActivityForResult(addCardIntent, 1241);
                        return;
                    }
                }

                // Reached with a non-empty list, or with an empty list while a card is already
                // held.
                view = (View) activity.findCachedView(R.id.recyclerView);
                view.setVisibility(View.VISIBLE);
                // The list is refreshed before the default card is looked up in the view model.
                activity.refreshCardList();
                // The default search reads activity.viewModel.creditCards, not the cardList
                // argument; a null value there leaves defaultCards null.
                Iterable cards = (Iterable) activity.viewModel.creditCards.d();
                List defaultCards = null;
                if (cards != null) {
                    Collection destination = new ArrayList();
                    Iterator iterator = cards.iterator();

                    // Keeps every card whose getDefault() is true, in iteration order. For cards A
                    // (not default), B (default) and C (default) the result is [B, C].
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        CreditCard creditCard = (CreditCard) element;
                        if (creditCard.getDefault()) {
                            destination.add(element);
                        }
                    }

                    defaultCards = (List) destination;
                }

                // Pick the card marked as default, if there is one
                CreditCard defaultCard;
                // Both a null card collection and an empty filter result give no default card.
                if ((defaultCards == null) || defaultCards.isEmpty()) {
                    defaultCard = null;
                } else {
                    // With [B, C] the first match, B, wins and later defaults are ignored.
                    defaultCard = (CreditCard) CollectionHelpers.first(defaultCards);
                }

                // Without a default card, the view model's creditCard keeps whatever it held
                // before.
                if (defaultCard != null) {
                    activity.viewModel.creditCard.j(defaultCard);
                }

                // When the e-wallet is the selected method, the card selection is not applied, so
                // the e-wallet choice stays in place.
                if (!activity.isEwalletSelected) {
                    activity.updateSelectedCard(activity.viewModel.creditCard.d());
                }

                return;
            }
            case 1: {
                CreditCardsActivity activity = this.activity;
                Boolean value = (Boolean) obj;
                // Result code 0 is Activity.RESULT_CANCELED; it is set for any Boolean that
                // arrives, before the screen finishes.
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 2: {
                CreditCardsActivity activity = this.activity;
                ThreeDSEwalletPaymentObject paymentObject = (ThreeDSEwalletPaymentObject) obj;
                // A null payment object does nothing. A non-null one must carry a non-null
                // ThreeDSEwalletObject, or getThreeDSUrl throws NullPointerException.
                if (paymentObject != null) {
                    ThreeDSEwalletObject threeDSEwalletObject = paymentObject.getThreeDSEwalletObject();
                    String cvc = paymentObject.getCvc();
                    Intent intent = new Intent((Context) activity, WebViewActivity.class);
                    NewCreditCard newCreditCard = activity.viewModel.newCreditCard.d();
                    // Two different IDs travel: THREE_DS_ID comes from getEwalletTransactionId and
                    // TRANSACTION_ID from getId. newCreditCard is read from the view model at this
                    // moment.
                    Intent threeDSIntent = intent.putExtra("URL", threeDSEwalletObject.getThreeDSUrl()).putExtra("THREE_DS", true)
                                     .putExtra("THREE_DS_ID", threeDSEwalletObject.getEwalletTransactionId())
                                     .putExtra("TRANSACTION_ID", threeDSEwalletObject.getId()).putExtra("CVC", cvc)
                                     .putExtra("NEW_CREDIT_CARD", newCreditCard);
                    // 298 is the request code the 3DS result returns with.
                    activity.startActivityForResult(threeDSIntent, 298);
                }

                return;
            }
            case 3: {
                CreditCardsActivity activity = this.activity;
                AmountValueObject maxAmount = (AmountValueObject) obj;
                if (maxAmount != null) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    // The two null arguments leave the dialog without a title or a callback. The
                    // message is the max-amount template filled with the amount and its currency.
                    dialogHelper.showInfoDialog(context, null,
                                         CommonUtils.formatNumberWithResource(context, R.string.ewallet_topup_max_amount,
                                                                      maxAmount.getAmount(), maxAmount.getCurrency()),
                                         null);
                }

                return;
            }
            case 4: {
                CreditCardsActivity activity = this.activity;
                Boolean failed = (Boolean) obj;
                // Any non-null value, true or false, shows the payment error; only null is
                // ignored.
                if (failed != null) {
                    failed.booleanValue();
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_payment);
                    dialogHelper.showInfoDialog(context, null, message, new ErrorDialogCallback(activity));
                    // Resets the flag that the index-16 handler sets to true when a top-up
                    // transaction is created.
                    activity.getIntent().putExtra("is_add_money_transaction_created", false);
                }

                return;
            }
            case 5: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                // A null Boolean throws NullPointerException on unboxing. The STC Pay error
                // branches 5 to 10 and 12 to 15 share this shape: each shows its own message, with
                // no title or callback, when the value is true and does nothing when it is false.
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_invalid_otp);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 6: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_payment_expired);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 7: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_insuffidient_fund);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 8: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_customer_info_incomplete);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 9: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_customer_not_activated);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 10: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_transaction_rejected);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 11: {
                CreditCardsActivity activity = this.activity;
                Ewallet ewallet = (Ewallet) obj;
                // The balance and checkbox are shown only for a non-null wallet outside mixed
                // payment and add-money mode. In add-money mode, for example, the balance text is
                // not updated.
                if ((ewallet != null) && !activity.isMixedPayment() && !activity.isAddMoneySelected()) {
                    View checkBoxView = activity.findCachedView(R.id.ewalletCheckBoxView);
                    checkBoxView.setVisibility(View.VISIBLE);
                    TextView balanceView = (TextView) activity.findCachedView(R.id.ewalletBalance);
                    // The context comes from the balance view itself and is used to format the
                    // balance with its currency.
                    Context context = ((TextView) activity.findCachedView(
                        R.id.ewalletBalance)).getContext();
                    balanceView.setText(CommonUtils.formatNumberWithResource(context, R.string.ewallet_balance_left, ewallet.getBalance(), ewallet.getCurrency()));
                }

                // This block runs even for a null wallet. It re-applies the current selection
                // through the setters and enables the select button; if both flags are set, the
                // e-wallet branch wins and STC Pay is cleared.
                if (activity.isEwalletSelected) {
                    activity.setEwalletSelected(true);
                    activity.setStcPaySelected(false);
                    ((AppCompatTextView) activity.findCachedView(R.id.selectButton)).setEnabled(true);
                } else if (activity.isStcPaySelected) {
                    activity.setStcPaySelected(true);
                    activity.setEwalletSelected(false);
                    ((AppCompatTextView) activity.findCachedView(R.id.selectButton)).setEnabled(true);
                }

                return;
            }
            case 12: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_transaction_timeout);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 13: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_service_unavailable);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 14: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_customer_not_found);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 15: {
                CreditCardsActivity activity = this.activity;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = (Context) activity;
                    String message = activity.getString(R.string.error_stc_pay_disabled);
                    dialogHelper.showInfoDialog(context, null, message, null);
                }

                return;
            }
            case 16: {
                CreditCardsActivity activity = this.activity;
                ThreeDSEwalletObject ewalletObject = (ThreeDSEwalletObject) obj;
                if (ewalletObject != null) {
                    // Sets the same flag that the index-4 handler clears, and stores the wallet
                    // transaction ID, before navigateToTransactionsListener runs. A null object
                    // does nothing.
                    activity.getIntent().putExtra("is_add_money_transaction_created", true);
                    activity.getIntent().putExtra("TOP_UP_TRANSACTION_ID", ewalletObject.getEwalletTransactionId());
                    activity.navigateToTransactionsListener();
                }

                return;
            }
            case 17: {
                CreditCardsActivity activity = this.activity;
                AmountValueObject minAmount = (AmountValueObject) obj;
                if (minAmount != null) {
                    TextInputLayout inputLayout = (TextInputLayout) activity.findCachedView(R.id.addMoneyTextInput);
                    Context context = ((TextInputLayout) activity.findCachedView(R.id.addMoneyTextInput)).getContext();
                    // The accent colour is applied whenever a minimum arrives, but the helper text
                    // is written only in add-money mode, so outside that mode the colour changes
                    // without any text.
                    ViewHelper.setHelperTextColor(inputLayout, context, R.color.colorAccent);
                    if (activity.isAddMoneySelected()) {
                        TextInputLayout helperLayout = (TextInputLayout) activity.findCachedView(R.id.addMoneyTextInput);
                        Context helperContext = ((TextInputLayout) activity.findCachedView(R.id.addMoneyTextInput)).getContext();
                        helperLayout.setHelperText(CommonUtils.formatNumberWithResource(helperContext, R.string.ewallet_topup_min_amount, minAmount.getAmount(), minAmount.getCurrency()));
                    }
                }

                return;
            }
            case 18: {
                CreditCardsActivity activity = this.activity;
                Boolean hide = (Boolean) obj;
                // Any non-null value hides the e-wallet checkbox, true or false; null is ignored.
                if (hide != null) {
                    hide.booleanValue();
                    View checkBoxView = activity.findCachedView(R.id.ewalletCheckBoxView);
                    checkBoxView.setVisibility(View.GONE);
                }

                return;
            }
            case 19: {
                CreditCardsActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                // True clears the whole screen, error view included, down to the progress bar.
                // False hides only the progress bar, leaving the other views hidden until handlers
                // such as 0, 11 or 23 show them. A null value throws NullPointerException on
                // unboxing.
                if (loading.booleanValue()) {
                    View view = activity.findCachedView(R.id.addMoneyView);
                    view.setVisibility(View.GONE);
                    view = activity.findCachedView(R.id.ewalletCheckBoxView);
                    view.setVisibility(View.GONE);
                    view = (TextView) activity.findCachedView(R.id.cardTitle);
                    view.setVisibility(View.GONE);
                    view = (AppCompatTextView) activity.findCachedView(R.id.addCard);
                    view.setVisibility(View.GONE);
                    view = (AppCompatTextView) activity.findCachedView(R.id.selectButton);
                    view.setVisibility(View.GONE);
                    view = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    view.setVisibility(View.GONE);
                    view = activity.findCachedView(R.id.errorView);
                    view.setVisibility(View.GONE);
                    view = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    view.setVisibility(View.VISIBLE);
                } else {
                    View view = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    view.setVisibility(View.GONE);
                }

                return;
            }
            case 20: {
                CreditCardsActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                // Unlike index 19, this keeps the content visible. It calls postLayout on the
                // container, then shows the progress bar and its shadow over the content and
                // disables the select button until false arrives.
                if (loading.booleanValue()) {
                    View view = (ConstraintLayout) activity.findCachedView(R.id.cardsContainer);
                    ViewHelper.postLayout(view);
                    view = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    view.setVisibility(View.VISIBLE);
                    view = activity.findCachedView(R.id.progressBarShadow);
                    view.setVisibility(View.VISIBLE);
                    ((AppCompatTextView) activity.findCachedView(
                                R.id.selectButton)).setEnabled(false);
                } else {
                    // False removes the bar and the shadow and re-enables the select button.
                    View view = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    view.setVisibility(View.GONE);
                    view = activity.findCachedView(R.id.progressBarShadow);
                    view.setVisibility(View.GONE);
                    ((AppCompatTextView) activity.findCachedView(
                                R.id.selectButton)).setEnabled(true);
                }

                return;
            }
            case 21: {
                CreditCardsActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                // Handles its stream the same way as index 20, with the same views and the same
                // button state.
                if (loading.booleanValue()) {
                    View view = (ConstraintLayout) activity.findCachedView(R.id.cardsContainer);
                    ViewHelper.postLayout(view);
                    view = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    view.setVisibility(View.VISIBLE);
                    view = activity.findCachedView(R.id.progressBarShadow);
                    view.setVisibility(View.VISIBLE);
                    ((AppCompatTextView) activity.findCachedView(
                                R.id.selectButton)).setEnabled(false);
                } else {
                    View view = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    view.setVisibility(View.GONE);
                    view = activity.findCachedView(R.id.progressBarShadow);
                    view.setVisibility(View.GONE);
                    ((AppCompatTextView) activity.findCachedView(
                                R.id.selectButton)).setEnabled(true);
                }

                return;
            }
            case 22: {
                CreditCardsActivity activity = this.activity;
                STCPayTopupResult topupResult = (STCPayTopupResult) obj;
                // A null result does nothing; a null status inside a non-null result throws
                // NullPointerException at the enum switch.
                if (topupResult != null) {
                    STCPayStatus status = topupResult.getStatus();
                    switch (status) {
                        case CREATED: {
                            Intent verificationIntent = new Intent((Context) activity, STCPayVerificationCodeActivity.class);
                            // 175 is the request code the verification screen answers with.
                            activity.startActivityForResult(verificationIntent, 175);
                            break;
                        }
                        case REJECTED:
                        case TIMEOUT: {
                            // Rejected and timed-out top-ups pass Boolean.FALSE to loadingState.j
                            // and show no message here.
                            activity.viewModel.loadingState
                            .j(Boolean.FALSE);
                            break;
                        }
                        case COMPLETED: {
                            String message = activity.getString(R.string.ewallet_topup_success);
                            Toast.makeText(activity.getApplicationContext(), (CharSequence) message, Toast.LENGTH_LONG)
                            .show();
                            // The success flag and the transaction ID go into the activity's own
                            // intent. That intent is then passed to setResult with code -1,
                            // Activity.RESULT_OK, so the caller receives both extras.
                            activity.getIntent().putExtra("IS_TOPUP_WITH_STCPAY_SUCCEED", true);
                            activity.getIntent().putExtra("STC_PAY_TRANSACTION_LAST_ID", topupResult.getEwalletTransactionId());
                            activity.setResult(-1, activity.getIntent());
                            activity.finish();
                            break;
                        }
                        // Any other status is ignored.
                        default:
                            break;
                    }
                }

                return;
            }
            case 23: {
                CreditCardsActivity activity = this.activity;
                Boolean showError = (Boolean) obj;
                // True hides the title, add button, list and select button and shows the error
                // view with a retry listener. False hides only the error view, leaving the other
                // views for handler 0 to show again. Null throws NullPointerException on unboxing.
                if (showError.booleanValue()) {
                    View view = (TextView) activity.findCachedView(R.id.cardTitle);
                    view.setVisibility(View.GONE);
                    view = (AppCompatTextView) activity.findCachedView(R.id.addCard);
                    view.setVisibility(View.GONE);
                    view = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    view.setVisibility(View.GONE);
                    view = (AppCompatTextView) activity.findCachedView(R.id.selectButton);
                    view.setVisibility(View.GONE);
                    view = activity.findCachedView(R.id.errorView);
                    AppCompatTextView errorButton = (AppCompatTextView) view.findViewById(R.id.errorBtn);
                    // A new listener, built with the activity and 4, is attached each time the
                    // error view is shown.
                    errorButton.setOnClickListener(new RetryClickListener(activity, 4));
                    view.setVisibility(View.VISIBLE);
                } else {
                    View errorView = activity.findCachedView(R.id.errorView);
                    errorView.setVisibility(View.GONE);
                }

                return;
            }
            default: {
                CreditCardsActivity activity = this.activity;
                // Any index outside 0 to 23 lands here. The value must be a CreditCard or null, or
                // the cast throws, and the select button is enabled whichever card arrives.
                CreditCard card = (CreditCard) obj;
                ((AppCompatTextView) activity.findCachedView(
                            R.id.selectButton)).setEnabled(true);
            }
        }
    }

    public CreditCardsObserver(CreditCardsActivity activity, int index) {
        // Both fields are final, so an instance handles one index for one activity for its whole
        // lifetime.
        this.index = index;
        this.activity = activity;
    }
}
