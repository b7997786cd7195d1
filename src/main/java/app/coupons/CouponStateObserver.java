/*
 * Reacts to Boolean state changes on the coupons screen, with mode choosing which view update or
 * message a change produces. CouponStateBinder builds one instance per registration, so each
 * instance serves a single flag. Modes 4, 5 and 8 to 12 show an info dialog through DialogHelper
 * when the flag is true. Modes 6 and 7 put an inline error on inputCode, modes 1 and 2 swap the
 * add button for a progress bar, mode 3 toggles the empty state, and mode 0 clears the code field.
 * Any other mode reports an invalid code, with the message chosen by viewModel.isGiftCode.
 */
package app.coupons;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.ui.coupons.CouponsActivity;

import app.listeners.DialogHelper;
import app.ui.ViewHelper;
import runtime.Checks;

public final class CouponStateObserver implements Observer {

    // Selects which coupon screen event this observer reacts to
    public final int mode;
    /**
     * The activity whose views, strings and viewModel every branch reads; it is also the context
     * passed to the dialogs.
     */
    public final CouponsActivity activity;

    public CouponStateObserver(CouponsActivity activity, int mode) {
        this.mode = mode;
        // The switch has only a default arm, so activity is stored for every mode, including
        // values no case handles.
        switch (mode) {
            default:
                this.activity = activity;
        }
    }

    /**
     * Every branch casts obj to Boolean, so another type fails with ClassCastException; a false
     * value does nothing except in modes 0 to 3, which also act on false.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            // Modes 12 to 8, 5 and 4 share one shape and differ only in the string resource shown.
            case 12: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_coupon_code_incorrect);
                    Checks.checkExpression(string, "getString(R.string.error_coupon_code_incorrect)");

                    // The two null arguments are the same in every dialog branch; only the message
                    // changes.
                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            // Uses the same message as mode 7, but shows it as a dialog instead of an inline field
            // error.
            case 11: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_code_already_used);
                    Checks.checkExpression(string, "getString(R.string.error_code_already_used)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            case 10: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_coupon_already_on_list);
                    Checks.checkExpression(string, "getString(R.string.error_coupon_already_on_list)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            case 9: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_payment_is_processing);
                    Checks.checkExpression(string, "getString(R.string.error_payment_is_processing)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            case 8: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_coupon_service_type_invalid);
                    Checks.checkExpression(string, "getString(R.string.error…pon_service_type_invalid)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            // Shows the message inline on inputCode; nothing here clears it on false, so it stays
            // until a branch such as mode 1 or 2 receives true and calls setError(null).
            case 7: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    // The layout is fetched through findCachedView on each change and cast to
                    // TextInputLayout.
                    TextInputLayout textInputLayout = (TextInputLayout) activity.findCachedView(R.id.inputCode);

                    Checks.checkExpression(textInputLayout, "inputCode");
                    String string = activity.getString(R.string.error_code_already_used);
                    Checks.checkExpression(string, "getString(R.string.error_code_already_used)");

                    textInputLayout.setError(string);
                    return;
                }
                return;
            }
            // Inline counterpart of mode 12, using the same incorrect-code string.
            case 6: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    TextInputLayout textInputLayout = (TextInputLayout) activity.findCachedView(R.id.inputCode);

                    Checks.checkExpression(textInputLayout, "inputCode");
                    String string = activity.getString(R.string.error_coupon_code_incorrect);
                    Checks.checkExpression(string, "getString(R.string.error_coupon_code_incorrect)");

                    textInputLayout.setError(string);
                    return;
                }
                return;
            }
            case 5: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_add_coupon_code);
                    Checks.checkExpression(string, "getString(R.string.error_add_coupon_code)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            case 4: {
                Activity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String string = activity.getString(R.string.error_coupon_wrong_type);
                    Checks.checkExpression(string, "getString(R.string.error_coupon_wrong_type)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
            // True shows the add-coupon field and the empty view and hides the list; 0 is
            // View.VISIBLE and 8 is View.GONE.
            case 3: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    View fieldView = activity.findCachedView(R.id.addCouponFieldView);

                    Checks.checkExpression(fieldView, "addCouponFieldView");
                    fieldView.setVisibility(0);
                    View recyclerView = activity.findCachedView(R.id.couponsRecyclerView);

                    Checks.checkExpression(recyclerView, "couponsRecyclerView");
                    recyclerView.setVisibility(8);
                    View emptyView = activity.findCachedView(R.id.emptyCouponsView);

                    Checks.checkExpression(emptyView, "emptyCouponsView");
                    emptyView.setVisibility(0);
                    return;
                }
                // On false only the empty view is hidden; the field and the list keep whatever
                // visibility they had before.
                View emptyView = activity.findCachedView(R.id.emptyCouponsView);
                Checks.checkExpression(emptyView, "emptyCouponsView");
                emptyView.setVisibility(8);
                return;
            }
            // Modes 2 and 1 run identical code, so two separate flags can drive the same loading
            // state.
            case 2: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                // True first clears any inline error on inputCode, which removes a message left by
                // mode 6 or 7.
                if (bool.booleanValue()) {
                    TextInputLayout textInputLayout = (TextInputLayout) activity.findCachedView(R.id.inputCode);

                    Checks.checkExpression(textInputLayout, "inputCode");
                    textInputLayout.setError(null);
                    TextView textView = (TextView) activity.findCachedView(R.id.addCoupon);

                    Checks.checkExpression(textView, "addCoupon");
                    // 4 is View.INVISIBLE, so the hidden button still takes up its layout space
                    // while the progress bar is shown.
                    textView.setVisibility(4);
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.addCouponProgressBar);

                    Checks.checkExpression(progressBar, "addCouponProgressBar");
                    progressBar.setVisibility(0);
                    return;
                } else {
                    // False reverses the swap: the progress bar goes to View.GONE and the button
                    // back to visible, while the cleared error is not restored.
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.addCouponProgressBar);

                    Checks.checkExpression(progressBar, "addCouponProgressBar");
                    progressBar.setVisibility(8);
                    TextView textView = (TextView) activity.findCachedView(R.id.addCoupon);

                    Checks.checkExpression(textView, "addCoupon");
                    textView.setVisibility(0);
                    return;
                }
            }
            // Same steps as mode 2.
            case 1: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    TextInputLayout textInputLayout = (TextInputLayout) activity.findCachedView(R.id.inputCode);

                    Checks.checkExpression(textInputLayout, "inputCode");
                    textInputLayout.setError(null);
                    TextView textView = (TextView) activity.findCachedView(R.id.addCoupon);

                    Checks.checkExpression(textView, "addCoupon");
                    textView.setVisibility(4);
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.addCouponProgressBar);

                    Checks.checkExpression(progressBar, "addCouponProgressBar");
                    progressBar.setVisibility(0);
                    return;
                } else {
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.addCouponProgressBar);

                    Checks.checkExpression(progressBar, "addCouponProgressBar");
                    progressBar.setVisibility(8);
                    TextView textView = (TextView) activity.findCachedView(R.id.addCoupon);

                    Checks.checkExpression(textView, "addCoupon");
                    textView.setVisibility(0);
                    return;
                }
            }
            // The code field is emptied on every change, true or false; only true adds the
            // coupon_added toast.
            case 0: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                ((TextInputEditText) activity.findCachedView(R.id.code)).setText("");
                TextInputEditText textInputEditText = (TextInputEditText) activity.findCachedView(R.id.code);

                Checks.checkExpression(textInputEditText, "code");
                // Runs after the text is cleared and before the Boolean is checked, so it happens
                // for both values.
                ViewHelper.postLayout(textInputEditText);
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    String string = activity.getString(R.string.coupon_added);
                    Checks.checkExpression(string, "getString(R.string.coupon_added)");

                    // Duration 0 is Toast.LENGTH_SHORT, and the toast uses the application context
                    // rather than the activity.
                    Toast.makeText(activity.getApplicationContext(), string, 0).show();
                    return;
                }
                return;
            }
            // Any mode not listed above, for example 13 or a negative value, ends up here.
            default: {
                CouponsActivity activity = this.activity;
                Boolean bool = (Boolean) obj;

                Checks.checkParameter(activity, "this$0");
                Checks.checkExpression(bool, "it");
                if (bool.booleanValue()) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    // viewModel has to be set only when the flag is true, because a false value
                    // returns before it is read.
                    CouponsViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Checks.throwUninitialized("viewModel");
                        throw null;
                    }
                    String string;
                    // isGiftCode is read when the change arrives, so the message follows the view
                    // model's state at that moment, not its state when the flag was set.
                    if (viewModel.isGiftCode) {
                        string = activity.getString(R.string.error_gift_coupon_invalid);
                    } else {
                        string = activity.getString(R.string.error_adding_coupon_invalid);
                    }
                    Checks.checkExpression(string, "if (viewModel.isGiftCode\u2026or_adding_coupon_invalid)");

                    dialogHelper.showInfoDialog(activity, null, string, null);
                    return;
                }
                return;
            }
        }
    }
}
