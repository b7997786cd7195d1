/*
 * Reacts to each live data value of the saved-cards screen by updating the activity's views or its
 * view model, with the mode fixed at construction picking both the expected value type and the
 * reaction. Profile values set the default-payment marks. Boolean flags show dialogs, toggle the
 * progress bar, error, empty and e-wallet views, or close the screen. A card list fills the
 * adapter, and a saved card triggers a reload. Modes that read activity.viewModel require it to be
 * set. Each mode casts obj to its own type, so binding a mode to the wrong live data throws
 * ClassCastException.
 */
package app.creditcards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garritra.R;
import com.garritra.models.CreditCard;
import com.garritra.models.Ewallet;
import com.garritra.models.PaymentType;
import com.garritra.models.Profile;
import com.garritra.models.STCPaySettings;
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.payment.CreditCardAdapter;
import app.analytics2.AnalyticsTracker;
import colors.ColorResources;
import app.listeners.DialogHelper;
import drawables.DrawableLoader;
import runtime.Checks;
import app.util.CommonUtils;

// One observer class for all live data of the credit cards screen; the mode selects the reaction.
public final class CreditCardsObserver implements Observer<Object> {
    public final ProfileCreditCardsActivity activity;
    public final int mode;

    public CreditCardsObserver(ProfileCreditCardsActivity profileCreditCardsActivity, int i) {
        this.mode = i;
        this.activity = profileCreditCardsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            // Mode 0 takes a Profile. A null payment type clears both marks, while a set type can
            // only turn one mark on and never clears the other.
            case 0:
                Profile profile = (Profile) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                PaymentType paymentType = profile.getPaymentType();
                if (paymentType == null) {
                    activity.setEwalletDefault(false);
                    activity.setStcPayDefault(false);
                    return;
                }
                switch (paymentType) {
                    case STC_PAY:
                        STCPaySettings stcPay = profile.getStcPay();
                        // STC_PAY counts only when the profile's settings exist and are enabled;
                        // otherwise no mark changes.
                        if (stcPay != null && stcPay.getEnabled()) {
                            activity.setStcPayDefault(true);
                            return;
                        }
                        return;
                    case EWALLET:
                        // The e-wallet mark is applied only while the loading controller reports
                        // loading, which the e-wallet click in CreditCardsClickListener turns on.
                        if (activity.loadingController.isLoading()) {
                            activity.setEwalletDefault(true);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            // Mode 1 shows the invalid-form dialog on true and does nothing on false; modes 7 and
            // the default case follow the same pattern with their own messages.
            case 1:
                Boolean bool2 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool2, "it");
                if (bool2.booleanValue()) {
                    String string = activity.getString(R.string.invalid_form);
                    Checks.checkNotNullValue(string, "getString(R.string.invalid_form)");
                    DialogHelper.instance.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            // Mode 2 toggles the error state. On true it hides the list (8 is View.GONE) and shows
            // the error view (0 is View.VISIBLE), with its button wired to reload the cards. On
            // false it hides only the error view and leaves the list as it was.
            case 2:
                ProfileCreditCardsActivity errorActivity = this.activity;
                Boolean hasError = (Boolean) obj;
                Checks.checkNotNullParameter(errorActivity, "this$0");
                Checks.checkNotNullValue(hasError, "it");
                if (hasError.booleanValue()) {
                    RecyclerView errorRecyclerView = (RecyclerView) errorActivity.findCachedView(R.id.recyclerView);
                    Checks.checkNotNullValue(errorRecyclerView, "recyclerView");
                    errorRecyclerView.setVisibility(8);
                    View errorView = errorActivity.findCachedView(R.id.errorView);
                    ((AppCompatTextView) errorView.findViewById(R.id.errorBtn)).setOnClickListener(new CreditCardsClickListener(errorActivity, 2));
                    errorView.setVisibility(0);
                    return;
                }
                View hiddenErrorView = errorActivity.findCachedView(R.id.errorView);
                Checks.checkNotNullValue(hiddenErrorView, "errorView");
                hiddenErrorView.setVisibility(8);
                return;
            // Mode 3 shows the empty state on true. It hides the list, the error view and the
            // progress bar, then fills the empty layout's message with an icon, the empty-cards
            // text and a grey color, and hides its button. On false nothing changes.
            case 3:
                Boolean bool3 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool3, "it");
                if (bool3.booleanValue()) {
                    RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                    Checks.checkNotNullValue(recyclerView, "recyclerView");
                    boolean z = false;
                    recyclerView.setVisibility(8);
                    View findCachedView = activity.findCachedView(R.id.errorView);
                    Checks.checkNotNullValue(findCachedView, "errorView");
                    findCachedView.setVisibility(8);
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                    Checks.checkNotNullValue(progressBar, "progressBar");
                    progressBar.setVisibility(8);
                    View findCachedView2 = activity.findCachedView(R.id.emptyView);
                    // The drawable goes in the top slot of the relative compound drawables (start,
                    // top, end, bottom), so the icon sits above the message text.
                    Drawable emptyIcon = DrawableLoader.getDrawable(findCachedView2.getResources(), R.drawable.ic_credit_card_empty_view, null);
                    ((AppCompatTextView) findCachedView2.findViewById(R.id.errorMessage)).setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, emptyIcon, (Drawable) null, (Drawable) null);
                    ((AppCompatTextView) findCachedView2.findViewById(R.id.errorMessage)).setText(activity.getString(R.string.empty_credit_cards));
                    Object lock = ColorResources.lock;
                    ((AppCompatTextView) findCachedView2.findViewById(R.id.errorMessage)).setTextColor(ColorResources.ColorLookup.getColor(findCachedView2.getContext(), R.color.greyBC));
                    AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView2.findViewById(R.id.errorBtn);
                    Checks.checkNotNullValue(appCompatTextView, "errorBtn");
                    appCompatTextView.setVisibility(8);
                    // bool3 is already known to be true here, so z becomes true and the empty view
                    // is always made visible.
                    if (bool3.booleanValue()) {
                        z = true;
                    }
                    findCachedView2.setVisibility(z ? 0 : 8);
                    return;
                }
                return;
            // Mode 4 takes an Ewallet. On null the views are left alone; otherwise the e-wallet
            // row is shown and its balance text is built from the balance and currency through the
            // ewallet_balance_left string resource.
            case 4:
                Ewallet ewallet = (Ewallet) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                if (ewallet != null) {
                    View findCachedView3 = activity.findCachedView(R.id.ewalletCheckBoxView);
                    Checks.checkNotNullValue(findCachedView3, "ewalletCheckBoxView");
                    findCachedView3.setVisibility(0);
                    TextView textView = (TextView) activity.findCachedView(R.id.ewalletBalance);
                    TextView textView2 = (TextView) activity.findCachedView(R.id.ewalletBalance);
                    Context context = textView2.getContext();
                    Checks.checkNotNullValue(context, "ewalletBalance.context");
                    textView.setText(CommonUtils.formatNumberWithResource(context, R.string.ewallet_balance_left, Double.valueOf(ewallet.getBalance()), ewallet.getCurrency()));
                    return;
                }
                return;
            // Mode 5 is an inverse visibility flag: true hides the e-wallet row and false shows
            // it.
            case 5:
                Boolean bool4 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool4, "it");
                if (bool4.booleanValue()) {
                    View findCachedView4 = activity.findCachedView(R.id.ewalletCheckBoxView);
                    Checks.checkNotNullValue(findCachedView4, "ewalletCheckBoxView");
                    findCachedView4.setVisibility(8);
                    return;
                }
                View findCachedView5 = activity.findCachedView(R.id.ewalletCheckBoxView);
                Checks.checkNotNullValue(findCachedView5, "ewalletCheckBoxView");
                findCachedView5.setVisibility(0);
                return;
            // Mode 6 reacts to any value, including false or null, because bool5 is never read. It
            // reloads the cards and shows a long toast (1 is Toast.LENGTH_LONG) confirming the
            // saved default payment type.
            case 6:
                Boolean bool5 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                ProfileCreditCardsViewModel profileCreditCardsViewModel = activity.viewModel;
                if (profileCreditCardsViewModel != null) {
                    profileCreditCardsViewModel.loadCreditCards();
                    Toast.makeText(activity, activity.getString(R.string.default_payment_type_saved), 1).show();
                    return;
                }
                Checks.throwUninitializedProperty("viewModel");
                throw null;
            case 7:
                Boolean bool6 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool6, "it");
                if (bool6.booleanValue()) {
                    String string2 = activity.getString(R.string.error_save_default_credit_card);
                    Checks.checkNotNullValue(string2, "getString(R.string.error_save_default_credit_card)");
                    DialogHelper.instance.showInfoDialog(activity, null, string2, null);
                    return;
                }
                return;
            // Mode 8 maps the flag straight onto the progress bar: true shows it and false hides
            // it.
            case 8:
                Boolean bool7 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool7, "it");
                boolean booleanValue = bool7.booleanValue();
                ProgressBar progressBar2 = (ProgressBar) activity.findCachedView(R.id.progressBar);
                Checks.checkNotNullValue(progressBar2, "progressBar");
                if (booleanValue) {
                    progressBar2.setVisibility(0);
                    return;
                } else {
                    progressBar2.setVisibility(8);
                    return;
                }
            // Mode 9 closes the screen through onBackPressed on true only.
            case 9:
                Boolean bool8 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool8, "it");
                if (bool8.booleanValue()) {
                    activity.onBackPressed();
                    return;
                }
                return;
            // Mode 10 takes the card list. It reports the list size to analytics, hides the empty
            // and error views, replaces the adapter's items and redraws them, then shows the list.
            // For example, a list of 3 cards sends 3 to trackCreditCard and leaves the adapter
            // holding exactly those 3 items.
            case 10:
                List list = (List) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                analyticsTracker.trackCreditCard(list.size());
                View findCachedView6 = activity.findCachedView(R.id.emptyView);
                Checks.checkNotNullValue(findCachedView6, "emptyView");
                findCachedView6.setVisibility(8);
                View findCachedView7 = activity.findCachedView(R.id.errorView);
                Checks.checkNotNullValue(findCachedView7, "errorView");
                findCachedView7.setVisibility(8);
                CreditCardAdapter creditCardAdapter = activity.adapter;
                // The cast requires the posted list to be an ArrayList; any other List type throws
                // ClassCastException here.
                ArrayList cardList = (ArrayList) list;
                Objects.requireNonNull(creditCardAdapter);
                // Clearing before addAll means the adapter holds only the new cards, with nothing
                // left over from an earlier load.
                creditCardAdapter.items.clear();
                creditCardAdapter.items.addAll(cardList);
                creditCardAdapter.notifyDataSetChanged();
                RecyclerView recyclerView2 = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                Checks.checkNotNullValue(recyclerView2, "recyclerView");
                recyclerView2.setVisibility(0);
                return;
            // Mode 11 does not use the saved card itself; it reloads the whole list so the new
            // card appears through mode 10.
            case 11:
                CreditCard creditCard = (CreditCard) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                ProfileCreditCardsViewModel profileCreditCardsViewModel2 = activity.viewModel;
                if (profileCreditCardsViewModel2 != null) {
                    profileCreditCardsViewModel2.loadCreditCards();
                    return;
                } else {
                    Checks.throwUninitializedProperty("viewModel");
                    throw null;
                }
            // Any mode not listed above, for example 12 or a negative value, treats obj as a
            // connection-error flag. True shows the dialog and redraws the adapter's items; false
            // does nothing.
            default:
                Boolean bool9 = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullValue(bool9, "it");
                if (bool9.booleanValue()) {
                    String string3 = activity.getString(R.string.error_connection_with_try_again);
                    Checks.checkNotNullValue(string3, "getString(R.string.error…onnection_with_try_again)");
                    DialogHelper.instance.showInfoDialog(activity, null, string3, null);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
