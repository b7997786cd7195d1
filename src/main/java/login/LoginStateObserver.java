/*
 * Observes values for PhoneNumberFragment, and mode decides what the data means. Mode 0 takes a
 * phone number and, when it is non-empty, starts VerifyCodeActivity for a result. Mode 1 takes the
 * loading flag and switches the next button between its busy and idle looks. Mode 2 shows or
 * clears the invalid-number error and tracks a failed login. Any other mode shows or clears a
 * connection error. Each branch casts data to the type it expects, so pairing a mode with the
 * wrong source throws a ClassCastException.
 */
package login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.analytics2.AnalyticsTracker;

import com.google.android.material.textfield.TextInputLayout;
import com.garritra.R;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;
import com.garritra.ui.login.verifyCode.VerifyCodeActivity;

import drawables.DrawableLoader;

import checks.Checks;

public final class LoginStateObserver
        implements Observer {
    public final int mode;
    public final PhoneNumberFragment owner;

    @Override
    public final void onChanged(Object data) {
        switch (mode) {
            case 0:
                {
                    Fragment fragment = owner;
                    String phoneNumber = (String) data;
                    PhoneNumberFragment.Companion companion = PhoneNumberFragment.Companion;
                    Checks.checkParameterIsNotNull(fragment, "this$0");
                    Checks.checkExpressionValueIsNotNull(phoneNumber, "it");
                    // An empty number is ignored, so no verify screen opens for it.
                    if (phoneNumber.length() > 0) {
                        FragmentActivity activity = fragment.getActivity();
                        // getActivity() returns null when the fragment is not attached, and then
                        // nothing is started.
                        if (activity != null) {
                            // The request code records where the flow began: 315 when the host is
                            // PhoneNumberActivity and 312 for any other host, so a returned result
                            // can be told apart.
                            int requestCode = activity instanceof PhoneNumberActivity ? 315 : 312;
                            Intent intent = new Intent(activity, VerifyCodeActivity.class).putExtra("PHONE_NUMBER", phoneNumber);
                            Checks.checkExpressionValueIsNotNull(intent, "Intent(context, VerifyCo\u2026HONE_NUMBER, phoneNumber)");
                            // Starting from the fragment rather than the activity delivers the
                            // result to this fragment's onActivityResult.
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }
                    return;
                }
            case 1:
                {
                    PhoneNumberFragment phoneNumberFragment = owner;
                    Boolean loading = (Boolean) data;
                    PhoneNumberFragment.Companion companion = PhoneNumberFragment.Companion;
                    Checks.checkParameterIsNotNull(phoneNumberFragment, "this$0");
                    Checks.checkExpressionValueIsNotNull(loading, "it");
                    // While loading, the old error is cleared, the button is disabled and stripped
                    // of its label and icon, the progress bar is shown, and the terms checkbox is
                    // locked, which stops a second submit.
                    if (loading) {
                        TextInputLayout inputPhoneNumber = (TextInputLayout) phoneNumberFragment.findCachedView(R.id.inputPhoneNumber);
                        Checks.checkExpressionValueIsNotNull(inputPhoneNumber, "inputPhoneNumber");
                        inputPhoneNumber.setError(null);
                        AppCompatTextView nextBtn = (AppCompatTextView) phoneNumberFragment.findCachedView(R.id.nextBtn);
                        nextBtn.setEnabled(false);
                        nextBtn = (AppCompatTextView) phoneNumberFragment.findCachedView(R.id.nextBtn);
                        nextBtn.setText("");
                        nextBtn = (AppCompatTextView) phoneNumberFragment.findCachedView(R.id.nextBtn);
                        nextBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        ProgressBar progressBar = (ProgressBar) phoneNumberFragment.findCachedView(R.id.progressBar);
                        Checks.checkExpressionValueIsNotNull(progressBar, "progressBar");
                        // 0 is View.VISIBLE.
                        progressBar.setVisibility(0);
                        CheckBox termsConfirmation = (CheckBox) phoneNumberFragment.findCachedView(R.id.termsConfirmation);
                        termsConfirmation.setEnabled(false);
                    } else {
                        AppCompatTextView nextBtn = (AppCompatTextView) phoneNumberFragment.findCachedView(R.id.nextBtn);
                        nextBtn.setEnabled(true);
                        nextBtn = (AppCompatTextView) phoneNumberFragment.findCachedView(R.id.nextBtn);
                        nextBtn.setText(phoneNumberFragment.getString(R.string.next));
                        Drawable arrowIcon = DrawableLoader.load(phoneNumberFragment.getResources(), R.drawable.ic_arrow_next, null);
                        nextBtn = (AppCompatTextView) phoneNumberFragment.findCachedView(R.id.nextBtn);
                        nextBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowIcon, null);
                        ProgressBar progressBar = (ProgressBar) phoneNumberFragment.findCachedView(R.id.progressBar);
                        Checks.checkExpressionValueIsNotNull(progressBar, "progressBar");
                        // 8 is View.GONE, so the bar also gives up its layout space.
                        progressBar.setVisibility(8);
                        CheckBox termsConfirmation = (CheckBox) phoneNumberFragment.findCachedView(R.id.termsConfirmation);
                        termsConfirmation.setEnabled(true);
                    }
                    return;
                }
            case 2:
                {
                    PhoneNumberFragment phoneNumberFragment = owner;
                    Boolean invalid = (Boolean) data;
                    PhoneNumberFragment.Companion companion = PhoneNumberFragment.Companion;
                    Checks.checkParameterIsNotNull(phoneNumberFragment, "this$0");
                    Checks.checkExpressionValueIsNotNull(invalid, "it");
                    // True means the number was rejected. The error text is shown and a
                    // failed-login event is tracked each time true arrives, so repeated true
                    // values log repeated events.
                    if (invalid) {
                        TextInputLayout inputPhoneNumber = (TextInputLayout) phoneNumberFragment.findCachedView(R.id.inputPhoneNumber);
                        Checks.checkExpressionValueIsNotNull(inputPhoneNumber, "inputPhoneNumber");
                        String message = phoneNumberFragment.getString(R.string.invalid_phone_number);
                        Checks.checkExpressionValueIsNotNull(message, "getString(R.string.invalid_phone_number)");
                        inputPhoneNumber.setError(message);
                        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                        AnalyticsTracker.eventLogger.trackEvent("Login failed", "login_failed", "j29bye", null);
                    } else {
                        // False only clears the error text and tracks nothing.
                        TextInputLayout inputPhoneNumber = (TextInputLayout) phoneNumberFragment.findCachedView(R.id.inputPhoneNumber);
                        Checks.checkExpressionValueIsNotNull(inputPhoneNumber, "inputPhoneNumber");
                        inputPhoneNumber.setError(null);
                    }
                    return;
                }
            // Every mode outside 0 to 2 lands here and expects a Boolean failure flag; when it is
            // true, the connection error message is shown.
            default:
                {
                    PhoneNumberFragment phoneNumberFragment = owner;
                    Boolean failed = (Boolean) data;
                    PhoneNumberFragment.Companion companion = PhoneNumberFragment.Companion;
                    Checks.checkParameterIsNotNull(phoneNumberFragment, "this$0");
                    Checks.checkExpressionValueIsNotNull(failed, "it");
                    if (failed) {
                        TextInputLayout inputPhoneNumber = (TextInputLayout) phoneNumberFragment.findCachedView(R.id.inputPhoneNumber);
                        Checks.checkExpressionValueIsNotNull(inputPhoneNumber, "inputPhoneNumber");
                        String message = phoneNumberFragment.getString(R.string.error_connection);
                        Checks.checkExpressionValueIsNotNull(message, "getString(R.string.error_connection)");
                        inputPhoneNumber.setError(message);
                    } else {
                        TextInputLayout inputPhoneNumber = (TextInputLayout) phoneNumberFragment.findCachedView(R.id.inputPhoneNumber);
                        Checks.checkExpressionValueIsNotNull(inputPhoneNumber, "inputPhoneNumber");
                        inputPhoneNumber.setError(null);
                    }
                    return;
                }
        }

    }

    public LoginStateObserver(PhoneNumberFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
